/*
 * Lets the user add passcodes to a TTLock device in six tabbed pages, all showing the same holder
 * type bound to a type index 0 to 5 and the "devid" extra. Holders are cached in passViews and
 * reused when the pager rebuilds a page. Index 5 is the customized page. Both a failed lock add
 * reported through the callback and a failed custom add seen in onActivityResult tell that page to
 * submit with true.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.BaseActivity;
import com.cyrato.ammeter.l.LockOperation;
import com.cyrato.ammeter.l.TTLockManager;
import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.kit.view.LhBase;

public class ATTLPassAdd extends BaseActivity {
	Toolbar _tb_;
	TabLayout _tl_;
	ViewPager _vp_;

	private String devId;

	/**
	 * One holder slot per tab. Its length sets the page count and the offscreen limit.
	 */
	private LhBase<Integer>[] passViews = new LhBase[6];


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// When adding a custom passcode did not succeed here, submit it through the API instead
		if (requestCode != 1 || resultCode == -1 || TTLockManager.get(this).getOperation() != LockOperation.ADD_CUSTOM_PASS)
			return;

		Log4Android.d(this, "add pass by api(by Gateway)");

		// The slot stays null until the pager has instantiated page 5, and then nothing is
		// submitted.
		final LhBase<Integer> ph = passViews[5];
		if (ph != null)
			((LhTTLockPasscodeAdd) ph).submitAdd(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		setContentView(R.layout.a_ttl_pass_add);
		devId = getIntent().getStringExtra("devid");

		_tb_.setNavigationOnClickListener(
				view -> finish()
		);

		_vp_.setAdapter(pagerAdapter);
		_vp_.addOnPageChangeListener(pageListener);
		// A limit equal to the page count keeps all six pages attached, so each holder is built
		// once and keeps its input.
		_vp_.setOffscreenPageLimit(passViews.length);
		_tl_.setupWithViewPager(_vp_);
		// getTabAt only returns tabs after setupWithViewPager has made one per page. The resources
		// are applied in the same 0 to 5 order as the type index given to bindType.
		_tl_.getTabAt(0).c(R.string.AM_ttlock_permanent);
		_tl_.getTabAt(1).c(R.string.AM_ttlock_timed);
		_tl_.getTabAt(2).c(R.string.AM_ttlock_oneTime);
		_tl_.getTabAt(3).c(R.string.AM_ttlock_erase);
		_tl_.getTabAt(4).c(R.string.AM_ttlock_cyclic);
		_tl_.getTabAt(5).c(R.string.AM_ttlock_customized);

		TTLockManager.get(this).addCallback(callback);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		TTLockManager.get(this).removeCallback(callback);
	}

	public static void launch(Activity activity, String devId) {
		Intent intent = new Intent(activity, ATTLPassAdd.class);
		intent.putExtra("devid", devId);
		// 4097 is the request code isAddResult checks, so callers must pass their onActivityResult
		// values to it.
		activity.startActivityForResult(intent, 4097);
	}

	public static boolean isAddResult(int requestCode, int resultCode) {
		// True only for this screen's request code with RESULT_OK (-1).
		return requestCode == 4097 && resultCode == -1;
	}


	private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener(){
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int page) {
		}
	};

	private PagerAdapter pagerAdapter = new PagerAdapter(){

		@Override
		public void destroyItem(ViewGroup container, final int position, Object object){
			container.removeView((View) object);
		}

		@Override
		public int getCount(){
			return passViews.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position){
			// A cached holder is rebound and its itemView added again, so a page rebuilt after
			// destroyItem keeps the same holder object.
			LhBase ph = passViews[position];
			if(ph == null){
				ph = new LhTTLockPasscodeAdd(ATTLPassAdd.this, _vp_);
				passViews[position] = ph;
			}
			((LhTTLockPasscodeAdd) ph).bindType(position, devId);
			container.addView(ph.itemView);
			return ph.itemView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object){
			return view == object;
		}

	};

	private LockCallback callback = new LockCallback(){

		@Override
		public void onAddKeyboardPassword(ExtendedBluetoothDevice device, int passType, String passCode, long startDate, long endDate, Error error) {
			super.onAddKeyboardPassword(device, passType, passCode, startDate, endDate, error);

			// The lock's add result always goes to the customized page, with true when the lock
			// reported an error.
			final LhBase<Integer> ph = passViews[5];
			if (ph != null)
				((LhTTLockPasscodeAdd) ph).submitAdd(error != Error.SUCCESS);
		}
	};
}
