/*
 * Lists the locks attached to a gateway device. onCreate loads the device named by the "devid"
 * extra and closes the screen if the device or its expand data is missing. It then sets the title,
 * creates the adapter and starts a refresh. loadData asks the server for the gateway's locks by
 * device uuid, ends the refresh indicator, copies the result into an ArrayList and gives it to
 * LocksAdapter. A child screen returning RESULT_OK triggers another refresh.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.ABaseRefresh;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.g.TTLockApi;
import com.cyrato.ammeter.ui.adpter.LocksAdapter;

import java.util.ArrayList;

/**
 * 网关所属锁列表
 */
@SuppressLint({"CheckResult"})
public class ATTLGatewayBelongsLocks extends ABaseRefresh {
    private LocksAdapter adapter;
    private Device device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String devId = getIntent().getStringExtra("devid");

        device = DATABASE.DeviceDA().queryByUuid(devId);
        if (device == null || device.getExpand() == null) {
            finish();
            return;
        }

        // The title joins the label and the device title with a slash, for example "label/Front
        // gate".
        ActionBarHelper.title(String.format("%s/%s", getString(R.string.AM_ttlockGatewayBelongsLocks), device.Title));

        // The adapter must exist before refresh() runs, because loadData writes its results into
        // it.
        adapter = new LocksAdapter(this, (RecyclerView) findViewById(R.id._rv_), false);

        refresh();
    }

    @Override
    protected void loadData() {
        API_REQUEST(TTLockApi.instance().gatewayLocks(device.getUuid())
                .b(() -> finishRefresh()).d(list -> new ArrayList<>(list))
                .b(list -> {
                    adapter.setData(null, list);
                    return true;
                }));
    }

    // Uses request code 4112.
    public static void start(Activity act, String devid) {
        Intent it = new Intent(act, ATTLGatewayBelongsLocks.class);
        it.putExtra("devid", devid);
        act.startActivityForResult(it, 4112);
    }

    // Supplies the layout that the base refresh screen inflates.
    @Override
    protected int getLayoutId() {
        return R.layout.l_ttl_gateway_belongs_locks;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            refresh();
        }
    }
}
