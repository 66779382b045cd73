/*
 * Lists the member meters of a virtual device. The device is looked up by the "devid" extra, and
 * the keys of its getLocal map are taken as member UUIDs. Those devices are then fetched from the
 * database and handed to a VirtualAmmeterAdapter built over _rv_.
 */
package com.cyrato.ammeter.ui.activity.device;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;

import app.ui.TopBarActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import adapter.VirtualAmmeterAdapter;

import ammeter.enums.DeviceType;

import app.util.ActivityNavigator;

public class AVirtualAmmeters extends TopBarActivity {

    private VirtualAmmeterAdapter adapter;

    @BindView(R.id._rv_)
    RecyclerView _rv_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_virtual_ammeters);

        String DevID = getIntent().getStringExtra("devid");

        Device d = DATABASE.DeviceDA().queryByUuid(DevID);
        boolean isRight = true;
        // A missing device, or one whose getVirtual value is not the virtual-device code, closes
        // the screen.
        if (d == null || d.getVirtual() != DeviceType.VIRTUAL_DEVICE.code) {
            isRight = false;
        }

        if (isRight) {
            List<String> uuids = null;
            Map<String, ?> local = d.getLocal();
            if (local != null) {
                Set<String> keys = local.keySet();
                uuids = new ArrayList<>(keys);
            }

            adapter = new VirtualAmmeterAdapter(this, _rv_);
            // A null or empty local map gives the adapter an empty list instead of leaving it
            // without data.
            if (uuids != null && !uuids.isEmpty()) {
                List<Device> devs = DATABASE.DeviceDA().findAllByUuids(uuids);
                adapter.setData(devs);
            } else {
                adapter.setData(new ArrayList<>());
            }
        } else {
            ActivityNavigator.finishActivity(this);
        }
    }
}
