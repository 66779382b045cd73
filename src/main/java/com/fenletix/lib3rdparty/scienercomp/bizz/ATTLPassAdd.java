/*
 * Hosts six passcode-creation pages in a ViewPager with matching tabs, each page a
 * PasscodeAddPresenter bound to its index and to the device id read from the launching intent.
 * Pages are built lazily in the adapter and cached in the pages array, so a page's presenter
 * outlives its view being removed. A lock-operation callback registered with the
 * LockOperationManager singleton reacts only to the custom passcode, which sits in the last slot,
 * and calls submitPasscode on that cached page with true after a failure and false after a
 * success. start launches with request code 0x1001, which isAddResult checks together with
 * RESULT_OK.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ttlock.bl.sdk.entity.LockError;

import app.lock.op.LayoutIds;
import app.lock.op.LockCallbackAdapter;
import app.lock.op.LockOperation;
import app.lock.op.LockOperationManager;
import app.lock.op.ResourceIds;
import app.lock.op.StringIds;
import app.ui.base.BaseActivity;

import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.kit.view.LhBase;

/**
 * 密码添加
 */
public class ATTLPassAdd extends BaseActivity
{
    private Toolbar _tb_;
    private TabLayout _tl_;
    private ViewPager _vp_;
    /**
     * Slots stay null until instantiateItem first builds the presenter at that index; the last
     * slot is the one the custom-passcode callbacks read, so it must hold a PasscodeAddPresenter.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private LhBase<Integer>[] pages = new LhBase[6]; //永久密码pins， 倒计时密码pins， 一次性密码pins，  删除密码pins，  循环密码pins， 自定义密码pins
    /**
     * Read once in onCreate from the "devid" extra and handed to every page on each bind.
     */
    private String devId;

    /** 供外部调用 */
    public static void start(Activity activity, String devId)
    {
        Intent intent = new Intent(activity, ATTLPassAdd.class);
        intent.putExtra("devid", devId);
        // Request code 0x1001 is the value isAddResult expects, so callers must check the result
        // with that method.
        activity.startActivityForResult(intent, 0x1001);
    }

    public static boolean isAddResult(int requestCode, int resultCode)
    {
        return requestCode == 0x1001 && resultCode == Activity.RESULT_OK;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to request code 1 with a non-OK result, and only if the manager's last
        // result is ADD_CUSTOM_PASS; the custom page may still be null if it was never
        // instantiated, hence the check.
        if(requestCode == 1)
        {
            if(resultCode != Activity.RESULT_OK)
            {
                if(LockOperationManager.getInstance(this).getLastResult() == LockOperation.ADD_CUSTOM_PASS)
                {
                    Log4Android.d(this, "add pass by api(by Gateway)");
                    LhBase<Integer> customPage = pages[pages.length - 1];
                    if(customPage != null)
                        ((PasscodeAddPresenter) customPage).submitPasscode(true);
                }
            }
        }
    }

    /**
     * All three callbacks are empty, so switching pages does nothing beyond what the adapter and
     * tabs already do.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageScrollStateChanged(int state)
        {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {

        }

        @Override
        public void onPageSelected(int position)
        {
        }
    };

    private PagerAdapter pageAdapter = new PagerAdapter()
    {
        @Override
        public int getCount()
        {
            return pages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // A cached presenter is reused, and it is rebound on every instantiate, so position
            // doubles as the passcode-type index: 0 permanent through 5 custom, in the same order
            // as the tab titles.
            @SuppressWarnings("unchecked")
            LhBase<Integer> page = pages[position];
            if(page == null)
            {
                page = new PasscodeAddPresenter(ATTLPassAdd.this, _vp_);
                pages[position] = page;
            }
            ((PasscodeAddPresenter) page).bindPasscodeType(position, devId);
            // The page's itemView is both added and returned as the key object, which is why
            // isViewFromObject can compare by identity.
            container.addView(page.itemView);
            return page.itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // Only the view is detached; the presenter stays in pages and is reused with the same
            // state when the page comes back.
            container.removeView((View)object);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.a_ttl_pass_add);
        _tb_ = (Toolbar) findViewById(ResourceIds._tb_);
        _tl_ = (TabLayout) findViewById(ResourceIds._tl_);
        _vp_ = (ViewPager) findViewById(ResourceIds._vp_);
        devId = getIntent().getStringExtra("devid");

        _tb_.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        _vp_.setAdapter(pageAdapter);
        _vp_.addOnPageChangeListener(pageChangeListener);
        // A limit equal to the page count keeps all six pages within range of the current one, so
        // every slot is filled after the first layout and none is destroyed while swiping.
        _vp_.setOffscreenPageLimit(pages.length);

        // Tabs are generated from the adapter's count, so the six title assignments below must
        // follow this call, and their indexes match the array order.
        _tl_.setupWithViewPager(_vp_);
        _tl_.a(0).c(StringIds.SC_ttlock_permanent);
        _tl_.a(1).c(StringIds.SC_ttlock_timed);
        _tl_.a(2).c(StringIds.SC_ttlock_oneTime);
        _tl_.a(3).c(StringIds.SC_ttlock_erase);
        _tl_.a(4).c(StringIds.SC_ttlock_cyclic);
        _tl_.a(5).c(StringIds.SC_ttlock_customized);


        // Registered once per creation; both handlers below depend on the last page being a
        // PasscodeAddPresenter.
        LockOperationManager.getInstance(this).withCallback(passOpCallback);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        LockOperationManager.getInstance(this).setCallback(passOpCallback);
    }

    private LockCallbackAdapter passOpCallback = new LockCallbackAdapter()
    {
        @Override
        public void onOperationFailed(LockOperation op, LockError error)
        {
            if(op == LockOperation.ADD_CUSTOM_PASS)
            {
                // A failed custom-passcode operation still submits the page, passing true, while
                // the success handler below passes false.
                PasscodeAddPresenter customPage = (PasscodeAddPresenter) pages[pages.length - 1];
                if(customPage != null)
                    customPage.submitPasscode(true);
            }
        }

        @Override
        public void onCreateCustomPasscodeSuccess(String pass)
        {
            PasscodeAddPresenter customPage = (PasscodeAddPresenter) pages[pages.length - 1];
            if(customPage != null)
                customPage.submitPasscode(false);
        }
    };
}
