/*
 * Hosts three tabs for sending a timed, permanent or one-time key for the device whose id arrives
 * as an extra. The tab layout is bound to the pager, and then VpConfig builds the pager from three
 * fragments and titles the tabs. The caller checks the result through isResultOk.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.lock.op.LayoutIds;
import app.lock.op.ResourceIds;
import app.lock.op.StringIds;
import app.ui.base.BaseActivity;

import rose.android.jlib.widget.viewpager.VpConfig;

public class ATTLKeySend extends BaseActivity {
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    public String devId;

    @Override
    protected void onCreate(Bundle in) {
        super.onCreate(in);
        setContentView(LayoutIds.a_ttl_key_send);

        toolbar = findViewById(ResourceIds._tb_);
        tabLayout = findViewById(ResourceIds._tl_);
        viewPager = findViewById(ResourceIds._vp_);

        devId = getIntent().getStringExtra("devid");

        toolbar.setNavigationOnClickListener(v -> finish());

        tabLayout.setupWithViewPager(viewPager);
        // Tab titles are set by index, so indices 0 to 2 must keep the same order as the fragments
        // listed below.
        new VpConfig() {
            @Override
            protected void initiate(int i) {
                super.initiate(i);
                tabLayout.a(0).c(StringIds.SC_ttlock_timed);
                tabLayout.a(1).c(StringIds.SC_ttlock_permanent);
                tabLayout.a(2).c(StringIds.SC_ttlock_oneTime);
            }
        }.manager(getSupportFragmentManager())
                .offScreenSize(3)
                .objects(
                        TimedKeySendFragment.start(0),
                        PermanentKeySendFragment.start(1),
                        OneTimeKeySendFragment.start(2)
                ).view(viewPager).create();
    }

    public static void start(Activity act, String devId) {
        Intent i = new Intent(act, ATTLKeySend.class);
        i.putExtra("devid", devId);
        // Request code 4101 must match isResultOk, which the keys list uses to reload after a
        // send.
        act.startActivityForResult(i, 4101);
    }

    public static boolean isResultOk(int requestCode, int resultCode) {
        return requestCode == 4101 && resultCode == RESULT_OK;
    }
}
