/*
 * Hosts an FMeterUsage fragment for one device and saves it from the top bar's right button. start
 * launches the activity for a result under the caller's request code. Results that reach this
 * activity are passed on to the fragment. onCreate reuses a fragment already in the container, so
 * recreating the activity does not add a second one.
 */
package com.cyrato.ammeter.ui.activity.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.ui.fragment.FMeterUsage;

import app.ui.TopBarActivity;

public class AMeterUsage extends TopBarActivity {
    private FMeterUsage usageFragment;
    
    public static void start(Activity activity, String devId, int code) {
        Intent i = new Intent(activity, AMeterUsage.class);
        i.putExtra("devid", devId);
        activity.startActivityForResult(i, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (usageFragment != null) {
            usageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_meter_usage);
        
        topBar.right(v -> onRightClick(v));
        
        String devId = getIntent().getStringExtra("devid");
        // After the activity is recreated, the fragment manager restores the fragment, so it is
        // looked up here before a new one is made.
        usageFragment = (FMeterUsage) getSupportFragmentManager().findFragmentById(R.id._fra_container);
        if (usageFragment == null) {
            usageFragment = FMeterUsage.newInstance(devId);
            getSupportFragmentManager().beginTransaction().add(R.id._fra_container, usageFragment).commit();
        }
    }

    private void onRightClick(final View v) {
        if (usageFragment != null) {
            usageFragment.save();
        }
    }
}
