/*
 * Shows one gateway's details loaded from the server and offers deletion and the list of its
 * locks. loadData fetches the detail by device id, stores it through onDeviceLoaded and redraws.
 * The refresh indicator is completed in doFinally whether the call succeeds or fails. Clicks are
 * ignored until a device has loaded. Deleting asks for confirmation, calls the server, then sets
 * RESULT_OK and closes.
 */
package com.fenletix.lockrepo.scienerimpl.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.api.ApiResponse;
import app.ui.base.BaseRefreshActivity;
import app.format.Layout;
import app.format.ResourceIds;
import app.format.StringIds;
import app.format.TokenDispatcher;

import ammeter.enums.DeviceState;
import ammeter.enums.DeviceType;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lib3rdparty.scienercomp.model.cyrato.Expand4TTLGateway;

import device.LockApiFactory;

import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DialogPool;

@SuppressLint("CheckResult")
public class ATTLGatewayDetail extends BaseRefreshActivity implements View.OnClickListener
{
    private LinearItem nameItem;
    private LinearItem statusItem;
    private LinearItem networkItem;
    private LinearItem macItem;
    private LinearItem gatewayIdItem;

    private String devId;
    /**
     * Null until the first successful load; updateViews and onClick both check for this.
     */
    private DeviceIntf device;

    private boolean onDeviceLoaded(DeviceIntf device) throws Throwable {
        this.device = device;
        updateViews();
        return true;
    }

    /**
     * Returns false so the response stops at the filter. Closing the page with RESULT_OK is the
     * whole effect.
     */
    private boolean finishWithResult(ApiResponse r) throws Throwable {
        setResult(Activity.RESULT_OK);
        finish();
        return false;
    }

    private void deleteGateway(DialogInterface dialog, int which) {
        API_REQUEST(LockApiFactory.getApi().deleteGateway(this, device.getUuid()).filter(r -> finishWithResult(r)));
    }


    /**
     * Unlike the other start methods shown, the caller picks the request code.
     */
    public static void start(Activity act, String devid, int requestCode) {
        Intent intent = new Intent(act, ATTLGatewayDetail.class);
        intent.putExtra("devid", devid);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentLayoutId() {
        return Layout.activityGatewayDetail;
    }

    @Override
    protected void loadData() {
        API_REQUEST(LockApiFactory.getApi().getGatewayDetail(devId).doFinally(this::completeRefreshDelayed).filter(this::onDeviceLoaded));
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks that arrive before loadData has filled device.
        if (device == null) return;

        int id = v.getId();
        if (id == ResourceIds.deleteButton) { //删除网关
            DialogPool.Confirm(this, StringIds.confirmDeleteGateway, this::deleteGateway);

        } else if(id == ResourceIds.belongsLocksItem) { //归属门锁
            ATTLGatewayBelongsLocks.start(this, device.getUuid());

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.devId = getIntent().getStringExtra("devid");
        // A missing or empty id closes the page before any views or the refresh are set up.
        if (TextUtils.isEmpty(devId)) { finish(); return; }
        TokenDispatcher.instance.dispatch(this.getApplicationContext(), this.getIntent());

        this.nameItem = findViewById(ResourceIds.gatewayNameItem);
        this.statusItem = findViewById(ResourceIds.gatewayStatusItem);
        this.networkItem = findViewById(ResourceIds.gatewayNetworkItem);
        this.macItem = findViewById(ResourceIds.gatewayMacItem);
        this.gatewayIdItem = findViewById(ResourceIds.gatewayIdItem);

        // 注册删除按钮事件
        findViewById(ResourceIds.deleteButton).setOnClickListener(this);
        findViewById(ResourceIds.belongsLocksItem).setOnClickListener(this);

        autoRefreshDelayed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If device has not loaded yet, only the title is set. The fields fill in when
        // onDeviceLoaded calls updateViews again.
        updateViews();
    }

    @SuppressLint("DefaultLocale")
    private void updateViews() {
        topBar.title(DeviceType.TTLGATEWAY.nameRes);

        if (device == null) return;
        nameItem.text(device.getTitle());

        // The expand object is cast to the gateway form. A null expand shows "--" in all four
        // fields.
        Expand4TTLGateway expand = (Expand4TTLGateway) device.getExpand();
        this.networkItem.text(orDash(expand == null ? "--" : expand.NetworkName));
        // An IsOnline value of 1 shows online; any other value shows offline.
        this.statusItem.text(expand == null ? "--" : (expand.IsOnline == 1 ? DeviceState.ONLINE.nameRes : DeviceState.OFFLINE.nameRes));
        this.macItem.text(orDash(expand == null ? "--" : expand.GatewayMac));
        this.gatewayIdItem.text(orDash(expand == null ? "--" : String.format("%d", expand.GatewayId)));
    }



    /**
     * Null, empty or whitespace-only text becomes "--". For example, "  " gives "--", while "abc"
     * is returned as is.
     */
    private String orDash(String str) {
        return str == null || str.trim().equals("") ? "--" : str;
    }
}
