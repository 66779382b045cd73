/*
 * Runs the add-device screen: a row of type tabs and a ViewPager with four pages (physical,
 * virtual, lock dispatcher, gateway), kept in step both ways. Picking a tab moves the pager, and
 * showing a page selects the matching tab. The picked tab also sets deviceType, which
 * onActivityResult uses to decide whether a result goes to the physical page or is passed up as
 * this screen's result. An admin-binding checkbox, shown only when "opt2admin" is supplied, sets
 * the lock dispatcher's forced flag. Back and toolbar navigation let the gateway page refuse to be
 * left.
 */
package com.cyrato.ammeter.ui.activity.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.FAddLockDeviceDispatcher;
import com.cyrato.ammeter.ui.fragment.FAddPhysicalDevice;
import com.cyrato.ammeter.ui.fragment.FAddVirtualDevice;

import app.device.ui.GatewayAddFragment;

import app.ui.TopBarActivity;

import ammeter.enums.DeviceType;

import group.Selectable;

import rose.android.jlib.widget.TabSwitchHelper;
import rose.android.jlib.widget.viewpager.VpConfig;

public class AAddDevice extends TopBarActivity implements Selectable
{
	@BindView(R.id._tb_)
	Toolbar _tb_;
	@BindView(R.id._l_deviceType)
	LinearLayout _l_deviceType;
	@BindView(R.id._cb_bindDevice2AdminAccount)
	CheckBox _cb_bindDevice2AdminAccount;
	@BindView(R.id._vp_)
	ViewPager _vp_;

	private TabSwitchHelper tabSwitcher;
	/**
	 * Read from the launching intent and handed to each page factory, so all four pages work on
	 * the same value.
	 */
	public String hid;
	/**
	 * Holds the DeviceType code of the selected tab and stays 0 until onTypeTabSelected runs. Only
	 * the physical code sends results to the physical page.
	 */
	private int deviceType;

	private GatewayAddFragment gatewayFragment;
	private FAddPhysicalDevice physicalFragment;
	private FAddVirtualDevice virtualFragment;
	private FAddLockDeviceDispatcher lockDispatcher;

	/**
	 * Adds no "opt2admin" extra, so onCreate leaves the admin checkbox in its layout state.
	 */
	public static void start (Activity context, String hid)
	{
		Intent itt = new Intent(context, AAddDevice.class);
		itt.putExtra("hid", hid);
		// Both starters use the same request code, so the caller's result handler cannot tell them
		// apart.
		context.startActivityForResult(itt, 2013);
	}
	
	public static void startWithAdminOption (Activity context, String hid, boolean admin)
	{
		Intent itt = new Intent(context, AAddDevice.class);
		itt.putExtra("hid", hid);
		itt.putExtra("opt2admin", admin);
		context.startActivityForResult(itt, 2013);
	}

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// While the physical tab is selected, the result goes to that page. For any other tab only
		// the result code is passed up, and the data intent is not forwarded.
		if (deviceType == DeviceType.PHYSICAL_DEVICE.code)
		{
			physicalFragment.onActivityResult(requestCode, resultCode, data);
		}
		else
		{
			setResult(resultCode);
		}
	}

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_add_device);
		_tb_.setNavigationOnClickListener(v -> onNavBack(v));
		
		hid = getIntent().getStringExtra("hid");
		
		// Visibility depends on whether the extra is present, not on its value. Passing false
		// still shows the checkbox, just unchecked.
		if (getIntent().hasExtra("opt2admin"))
		{
			boolean checked = getIntent().getBooleanExtra("opt2admin", false);
			
			_cb_bindDevice2AdminAccount.setVisibility(View.VISIBLE);
			_cb_bindDevice2AdminAccount.setChecked(checked);
		}

		physicalFragment = FAddPhysicalDevice.newInstance(hid);
		virtualFragment = FAddVirtualDevice.newInstance(hid);
		gatewayFragment = GatewayAddFragment.newInstance(hid);
		// The dispatcher gets the checkbox state once at creation. Later changes reach it through
		// setForced.
		lockDispatcher = FAddLockDeviceDispatcher.create(hid, isSelectable()); 
		
		tabSwitcher = new TabSwitchHelper()
			.switchs(_l_deviceType)
			.defaultSelectIdx(R.id._tv_physicalType)
			.listener((id, idx, itemTag) -> onTypeTabSelected(id, idx, itemTag))
			.handle();
		
		// The order of objects fixes page indexes 0 to 3, which onTypeTabSelected and both back
		// handlers rely on. onPageShow covers swipes by switching the tab row to the shown index.
		new VpConfig()
		{
			@Override
			protected void onPageShow (int index)
			{
				super.onPageShow(index);

				tabSwitcher.switch2Idx(index);
			}
		}
			.manager(getSupportFragmentManager())
			.offScreenSize(1)
			.objects(physicalFragment, virtualFragment, lockDispatcher, gatewayFragment)
			.view(_vp_)
			.create();

		_cb_bindDevice2AdminAccount.setOnCheckedChangeListener((b, checked) -> onAdminCheckChanged(b, checked));
	}

	private void onAdminCheckChanged (CompoundButton b, boolean checked)
	{
		// Each toggle is pushed straight to the dispatcher, so its forced flag always matches the
		// box.
		lockDispatcher.setForced(checked);
	}

	@Override
	protected void onResume ()
	{
		super.onResume();
		
		// A visible checkbox keeps the user's choice on resume, and the dispatcher is kept in step
		// with it.
		if (_cb_bindDevice2AdminAccount.getVisibility() == View.VISIBLE)
		{
			lockDispatcher.setForced(_cb_bindDevice2AdminAccount.isChecked());
		}
	}

	/**
	 * Maps each tab id to a DeviceType code and a page index. The lock tab records UNKNOWN, and an
	 * id outside these four cases changes nothing.
	 */
	private void onTypeTabSelected (int id, int idx, TextView tv)
	{
		switch (id)
		{
			case R.id._tv_physicalType:
				deviceType = DeviceType.PHYSICAL_DEVICE.code;
				_vp_.setCurrentItem(0);
				break;
			case R.id._tv_virtualDevice:
				deviceType = DeviceType.VIRTUAL_DEVICE.code;
				_vp_.setCurrentItem(1);
				break;
			case R.id._tv_lock:
				deviceType = DeviceType.UNKNOWN.code;
				_vp_.setCurrentItem(2);
				break;
			case R.id._tv_ttlockGateway:
				deviceType = DeviceType.TTLGATEWAY.code;
				_vp_.setCurrentItem(3);
				break;
		}
	}

	@Override
	public boolean isSelectable ()
	{
		// True only when the box is both shown and checked, so a hidden but checked box counts as
		// false.
		return _cb_bindDevice2AdminAccount.getVisibility() == View.VISIBLE && _cb_bindDevice2AdminAccount.isChecked();
	}

	@Override
	public void onBackPressed ()
	{
		// The gateway page (index 3) decides itself whether it may be left
		if (_vp_.getCurrentItem() == 3)
		{
			// If handleBack returns false, the activity stays open on the gateway page.
			if (gatewayFragment.handleBack())
			{
				super.onBackPressed();
			}
		}
		else
		{
			super.onBackPressed();
		}
	}

	/**
	 * Applies the same gateway check as the back key, but closes with finish() instead of the
	 * default back handling.
	 */
	private void onNavBack (View v)
	{
		if (_vp_.getCurrentItem() == 3)
		{
			if (gatewayFragment.handleBack())
			{
				finish();
			}
		}
		else
		{
			finish();
		}
	}
}
