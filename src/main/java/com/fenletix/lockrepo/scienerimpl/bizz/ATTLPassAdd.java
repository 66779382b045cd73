/*
 * Hosts a passcode-adding screen as six tabbed ViewPager pages, each a PassAddView bound to its
 * position index and the device id. The sixth page (index 5) reacts to custom-passcode creation.
 * The lock listener calls its addPassword(false) on success and addPassword(true) on failure. A
 * non-OK activity result during that operation also calls addPassword(true). Callers open the
 * screen with start and check the outcome with isAddResult, which uses the same request code.
 */
package com.fenletix.lockrepo.scienerimpl.bizz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.base.BaseActivity;

import app.format.Layout;
import app.format.ResourceIds;
import app.format.StringIds;

import app.lock.DeviceEvent;
import app.lock.DeviceListener;
import app.lock.LockController;

import com.google.android.material.tabs.TabLayout;
import com.ttlock.bl.sdk.entity.LockError;

import app.device.ui.PassAddView;

import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.kit.view.LhBase;

public class  ATTLPassAdd extends BaseActivity {

    public static void start(Activity activity,
                             String devId) {
        Intent intent = new Intent(activity,
                                   ATTLPassAdd.class);
        intent.putExtra("devid", devId);
        // 0x1001 is the request code that isAddResult matches.
        activity.startActivityForResult(intent, 0x1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Only request code 0x1 is handled. A non-OK result while the controller's current
        // operation is custom-passcode creation takes the same path as a failed creation.
        if (requestCode == 0x1) {
            if(resultCode != Activity.RESULT_OK) {
                if(LockController.getInstance(this).getOperation() == DeviceEvent.CREATE_CUSTOM_PASSCODE) {
                    Log4Android.d(this, "add pass by api(by Gateway)");

                    // pageHolders[5] stays null until the pager has created the sixth page, so the
                    // null check skips the call before then.
                    PassAddView addView = (PassAddView) pageHolders[5];
                    if(
                            addView != null) {
                        addView.addPassword(true);
                    }
                }
            }
        }
    }

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String devId;
    /**
     * Holds one view holder per tab, filled lazily by instantiateItem. Its length of 6 sets both
     * the page count and the offscreen limit.
     */
    private LhBase<Integer>[] pageHolders =
            new LhBase[6];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.activityPassAdd);
        toolbar = findViewById(ResourceIds.toolbar);
        tabLayout = findViewById(ResourceIds.tabLayout);
        viewPager = findViewById(ResourceIds.viewPager);
        devId = getIntent().getStringExtra("devid");
        toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // With the limit equal to the page count, all six pages stay alive once created, so index
        // 5 can be reached from any tab.
        viewPager.setOffscreenPageLimit(pageHolders.length);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager creates one tab per page, so getTabAt(0) to getTabAt(5) depend on
        // there being exactly six pages.
        tabLayout.getTabAt(0)
                 .setText(StringIds.tabTitleFirst);
        tabLayout.getTabAt(1)
                 .setText(StringIds.tabTitleSecond);
        tabLayout.getTabAt(2)
                 .setText(StringIds.tabTitleThird);
        tabLayout.getTabAt(3)
                 .setText(StringIds.tabTitleFourth);
        tabLayout.getTabAt(4)
                 .setText(StringIds.tabTitleFifth);
        tabLayout.getTabAt(5)
                 .setText(StringIds.tabTitleCustom);
        LockController.getInstance(this).addListener(passListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LockController.getInstance(this).removeListener(passListener);
    }

    /**
     * Registered on the pager, but all three callbacks are empty.
     */
    private ViewPager.OnPageChangeListener pageChangeListener =
            new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
    private PagerAdapter pagerAdapter =
            new PagerAdapter() {
                @Override
                public int getCount() {
                    return pageHolders.length;
                }

                @Override
                public boolean isViewFromObject(View view,
                                                Object object) {
                    // Pages are matched by their root view, because instantiateItem returns
                    // holder.itemView as the page object.
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    LhBase holder =
                            pageHolders[position];
                    // A holder is created once per position and reused afterwards; destroyItem
                    // only removes its view. Only PassAddView instances are stored, so the cast
                    // below holds.
                    if (holder == null) {
                        holder =
                                new PassAddView(ATTLPassAdd.this, viewPager);
                        pageHolders[position] = holder;
                    }
                    PassAddView
                        passAddView = (PassAddView) holder;
                    // The page position doubles as the type passed to bindType. For example, tab 5
                    // is bound as type 5.
                    passAddView.bindType(position, devId);
                    container.addView(holder
                                              .itemView);
                    return holder.itemView;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView(
                            (View) object);
                }
            };

    private void onNavigationClick(View v) {
        finish();
    }
    
    private DeviceListener passListener = new DeviceListener() {
        @Override
        public void onCreateCustomPasscodeSuccess(String s) {
            // A successful custom-passcode creation passes false; the failure paths pass true.
            PassAddView addView = (PassAddView) pageHolders[5];
            if(
                    addView != null) {
                addView.addPassword(false);
            }
        }

        @Override
        public void onOperationFailed(DeviceEvent action,
                            LockError error) {
            
            
            // Only custom-passcode failures reach the sixth page; other operations' failures are
            // ignored.
            if (action ==
                    DeviceEvent.CREATE_CUSTOM_PASSCODE) {
                PassAddView addView = (PassAddView) pageHolders[5];
                if(
                        addView != null) {
                    addView.addPassword(true);
                }
            }
        }
    };

    /**
     * Returns true only for this screen's request code with an OK result. For example, (0x1001,
     * RESULT_OK) gives true, while (0x1001, RESULT_CANCELED) or (0x1, RESULT_OK) gives false.
     */
    public static boolean isAddResult(int requestCode, int resultCode) {
        return requestCode == 0x1001 && resultCode == Activity.RESULT_OK;
    }
}
