/*
 * Hosts three key-sending pages in a tabbed view pager, one fragment per key kind, for the lock
 * whose id arrives as the "devid" extra. The screen is started for a result with request code
 * 0x1005, which isResultOk checks.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.BaseActivity;

import rose.android.jlib.widget.viewpager.VpConfig;

public class ATTLKeySend extends BaseActivity {

    /**
     * Public field holding the "devid" extra, read in onCreate.
     */
    public String devId;

    Toolbar _tb_;

    TabLayout _tl_;

    ViewPager _vp_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_ttl_key_send);

        devId = getIntent().getStringExtra("devid");

        _tb_.setNavigationOnClickListener(v -> finish());

        // The tabs are linked to the pager first, and their labels are set in initiate. That step
        // expects exactly three pages, in the order passed to objects: timed, permanent, one-time.
        _tl_.setupWithViewPager(_vp_);
        new VpConfig() {
            @Override
            protected void initiate(int count) {
                super.initiate(count);

                _tl_.getTabAt(0).setText(R.string.AM_ttlock_timed);
                _tl_.getTabAt(1).setText(R.string.AM_ttlock_permanent);
                _tl_.getTabAt(2).setText(R.string.AM_ttlock_oneTime);
            }
        }.manager(getSupportFragmentManager())
                .offScreenSize(3)
                .objects(FKeySendTimed.create(0), PermanentKeyFragment.create(1), OneTimeKeyFragment.create(2))
                .view(_vp_)
                .create();
    }

    public static void start(Activity a, String devId) {

        Intent i = new Intent(a, ATTLKeySend.class);
        i.putExtra("devid", devId);

        a.startActivityForResult(i, 0x1005);
    }

    public static boolean isResultOk(int requestCode, int resultCode) {
        return (0x1005 == requestCode) && (RESULT_OK == resultCode);
    }
}
