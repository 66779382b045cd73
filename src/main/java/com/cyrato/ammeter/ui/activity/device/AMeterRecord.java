/*
 * Hosts the record list of one device and offers a way to export it. start puts the device id,
 * title and product type into the intent. onCreate reads them back, titles the top bar and places
 * an FMeterRecord for that type and device in the container. The top bar's "more" text opens
 * AMeterRecordExport with the same id and title.
 */
package com.cyrato.ammeter.ui.activity.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.ui.fragment.FMeterRecord;

import app.ui.TopBarActivity;

import ammeter.enums.DeviceType;

public class AMeterRecord extends TopBarActivity {
    private void export(String devId, String title, View v) {
        AMeterRecordExport.start(this, devId, title);
    }

    public static void start(Activity activity, String devid, String title, int productType) {
        Intent i = new Intent(activity, AMeterRecord.class);
        i.putExtra("devid", devid);
        i.putExtra("title", title);
        i.putExtra("productType", productType);
        activity.startActivity(i);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_meter_data);
        final String devId = getIntent().getStringExtra("devid");
        final String title = getIntent().getStringExtra("title");
        // Without a productType extra, the list falls back to the ammeter type code.
        int productType = getIntent().getIntExtra("productType", DeviceType.AMMETER.code);
        topBar.title(title);
        topBar.text(R.string.AM_more, v -> export(devId, title, v));

        getSupportFragmentManager().beginTransaction()
            .replace(R.id._fra_container, FMeterRecord.newInstance(productType, devId))
            .commit();
    }
}
