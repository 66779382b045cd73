/*
 * Shows one gateway device handed over by the caller, refreshes it from the server, and lets the
 * user delete it or open the list of locks that belong to it. onCreate keeps the Serializable
 * "device" extra only when it carries an expand payload, because refreshViews casts that payload
 * to Expand4TTLGateway and reads it directly. loadDetail swaps in the server copy of the device
 * and redraws the rows. A successful delete closes the screen with RESULT_OK for the caller that
 * started it with request code 202.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.ABaseRefresh;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.Expand4TTLGateway;
import com.cyrato.ammeter.g.ApiResult;
import com.cyrato.ammeter.g.TTLockApi;
import com.cyrato.ammeter.i.DeviceType;
import com.cyrato.ammeter.i.OnlineStatus;

import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DialogPool;

@SuppressLint("CheckResult")
public class ATTLGatewayDetail extends ABaseRefresh {
    private Device device;
    LinearItem _item_name;
    LinearItem _item_status;
    LinearItem _item_wifi;

    public void onClick(View view) {
        // Clicks that arrive before a device is loaded do nothing, since both branches need its
        // uuid.
        if (device == null)
            return;
        switch (view.getId()) {
            case R.id._tv_delete:
                // The server delete starts only after the user confirms the dialog. On success the
                // screen closes with RESULT_OK so the caller can drop the gateway from its list.
                DialogPool.Confirm(this, R.string.AM_ttlockGatewayDelConfirm, (di, i) -> API_REQUEST(TTLockApi.instance().deleteGateway(this, device.getUuid()).then((ApiResult<Object> result) -> {
                    setResult(RESULT_OK);
                    finish();
                    return false;
                })));
                break;
            case R.id._item_belongsLocks:
                ATTLGatewayBelongsLocks.start(this, device.getUuid());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        device = (Device) getIntent().getSerializableExtra("device");
        // A device with no expand payload cannot be drawn by refreshViews, so the screen closes
        // instead.
        if (device != null && device.getExpand() != null) return;
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rows are redrawn on every resume, which covers the first display and a return from
        // the lock list.
        refreshViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.l_tt_gateway_detail;
    }

    public static void start(Activity activity, Device device) {
        Intent intent = new Intent(activity, ATTLGatewayDetail.class);
        intent.putExtra("device", device);
        activity.startActivityForResult(intent, 202);
    }

    private void refreshViews() {
        ActionBarHelper.title(DeviceType.TTLGATEWAY.nameRes);

        _item_name.text(device.Title);

        Expand4TTLGateway etra = (Expand4TTLGateway) device.Expand;
        _item_wifi.text(etra.NetworkName);
        // IsOnline must equal exactly 1 to show online; 0 or any other value shows offline.
        _item_status.text((etra.IsOnline == 1 ? OnlineStatus.ONLINE : OnlineStatus.OFFLINE).nameRes);
    }

    @Override
    protected void loadDetail() {
        API_REQUEST(TTLockApi.instance().findDevice(device.getUuid())
                .always(this::hideLoading)
                .then((Device device) -> {
                    // Later clicks and redraws use this server copy in place of the intent's
                    // device.
                    this.device = device;
                    refreshViews();
                    return true;
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
