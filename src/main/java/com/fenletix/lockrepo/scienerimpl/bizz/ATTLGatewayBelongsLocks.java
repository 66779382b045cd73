/*
 * Lists the locks attached to one gateway, found in the client device store by the id in the
 * launching intent. The list API is called with the gateway's uuid, and the title joins a fixed
 * label with the gateway's title. The list reloads whenever a child page returns RESULT_OK.
 */
package com.fenletix.lockrepo.scienerimpl.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.ui.base.BasePageActivity;
import com.fenletix.lib3rdparty.scienercomp.bizz.DeviceListAdapter;
import app.format.DeviceStore;
import app.format.StringIds;

import io.reactivex.rxjava3.core.Observable;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;

import device.LockApiFactory;

import java.util.List;

/** 网关下属的门锁列表 */
@SuppressLint("CheckResult")
public class ATTLGatewayBelongsLocks extends BasePageActivity<DeviceIntf, DeviceListAdapter.DeviceViewHolder, DeviceListAdapter>
{
    private DeviceIntf gateway;

    public static void start(Activity act, String devId) {
        Intent intent = new Intent(act, ATTLGatewayBelongsLocks.class);
        intent.putExtra("devid", devId);
        act.startActivityForResult(intent, 4112);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) reload();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String devId = getIntent().getStringExtra("devid");
        this.gateway = DeviceStore.getClientState().findByUuid(devId);
        // An unknown id closes the page, since getApi and the title both need the gateway.
        if (this.gateway == null) { finish(); return; }

        this.topBar.title(String.format("%s/%s", getString(StringIds.gatewayBelongsTitle), gateway.getTitle()));
    }

    @Override
    protected DeviceListAdapter createAdapter() {
        return new DeviceListAdapter(this, this.recyclerView);
    }

    @Override
    protected Observable<List<DeviceIntf>> getApi(int page) {
        // The page number is ignored, so each call fetches the gateway's whole lock list.
        return LockApiFactory.getApi().getLockList(gateway.getUuid());
    }
}
