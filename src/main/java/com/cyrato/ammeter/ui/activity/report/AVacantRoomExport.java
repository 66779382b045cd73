/*
 * Report screen for vacant rooms with no filter or count: both rows are hidden, the list pages
 * through queryDeviceRange, and export passes only the path to exportDevicesOfType.
 */
package com.cyrato.ammeter.ui.activity.report;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import io.reactivex.rxjava3.core.Observable;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Device;

import api.AmmeterApi;

import java.util.List;

public class AVacantRoomExport extends AReportDataBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.title = this.getString(R.string.AM_vacantRoom);
        this._tv_deviceNo.setVisibility(View.GONE);
        this._l_cond.setVisibility(View.GONE);
        // loadData does nothing on this screen, so this posted call is what starts the first
        // refresh, 100 ms after creation.
        this._l_cond.postDelayed(() -> {
            this.refreshData();
        }, 100L);
    }

    private void refreshData() {
        this.refreshRv.refresh();
    }

    /**
     * Empty, so the call to loadData from initPage loads nothing; list loads come only from
     * refreshRv.refresh.
     */
    @Override
    @SuppressLint("CheckResult")
    protected void loadData(int index) {
    }

    @Override
    protected void exportData(String path, int index, int deviceCount) {
        DeviceReportExporter.getInstance().exportDevicesOfType(this, path);
    }

    @Override
    public Observable<List<Device>> getApi(int page) {
        return AmmeterApi.currentInstance().queryDeviceRange(page);
    }
}
