/*
 * Lists a device's operation log page by page on top of ABaseRefreshRv. start passes the device id
 * as the "devid" extra, and onCreate stores it and titles the top bar. getApi returns the request
 * for a given page from AmmeterApi.queryOperateLogs, and createAdapter supplies an
 * OperateLogAdapter over the base class's _rv_.
 */
package com.cyrato.ammeter.ui.activity.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import io.reactivex.rxjava3.core.Observable;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.ABaseRefreshRv;
import com.cyrato.ammeter.http.dto.OperateLogDto;
import com.cyrato.ammeter.ui.viewholder.VhOperateLog;

import api.AmmeterApi;

import java.util.List;

import adapter.OperateLogAdapter;

public class AOperateLog extends ABaseRefreshRv<OperateLogDto, VhOperateLog, OperateLogAdapter> {
    @Override
    protected OperateLogAdapter createAdapter() {
        return new OperateLogAdapter(this, _rv_);
    }

    public static void start(Activity activity, String devId) {
        Intent i = new Intent(activity, AOperateLog.class);
        i.putExtra("devid", devId);
        activity.startActivity(i);
    }

    private String devId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topBar.title(R.string.AM_deviceOperationLog);
        devId = getIntent().getStringExtra("devid");
    }

    @Override
    protected Observable<List<OperateLogDto>> getApi(int pageIndex) {
        return AmmeterApi.currentInstance().queryOperateLogs(devId, pageIndex);
    }
}
