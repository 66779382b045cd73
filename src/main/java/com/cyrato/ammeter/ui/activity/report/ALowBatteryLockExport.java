/*
 * Report screen for locks filtered by a battery level picked from a resource array. The chosen
 * label's index selects the matching value for getLockElectricStats, each loaded list also updates
 * the shown count, and export sends the rows already in the adapter to fetchBalanceAndExport.
 */
package com.cyrato.ammeter.ui.activity.report;

import android.os.Bundle;

import io.reactivex.rxjava3.core.Observable;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Device;

import api.AmmeterApi;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class ALowBatteryLockExport extends AReportDataBase {
    /**
     * Parallel to filterConditions: filterIndex picks both the label and this value, so both
     * arrays need the same length.
     */
    private int[] batteryLevelValues;

    /**
     * Sets the count to the size of the list just loaded, for example 20 for a page of 20 rows,
     * not to a server total, then passes the list on unchanged.
     */
    private List onDevicesLoaded(List devices) throws Throwable {
        this.showDeviceCount(this.deviceCount = devices.size());
        return devices;
    }

    @Override
    public Observable<List<Device>> getApi(int page) {
        return AmmeterApi.currentInstance().getLockElectricStats(this.batteryLevelValues[this.filterIndex], page).map(this::onDevicesLoaded);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.title = this.getString(R.string.AM_lowElectricityLock);
        this.filterConditions = this.getResources().getStringArray(R.array.AM_lockBatteryLevel);
        this.batteryLevelValues = this.getResources().getIntArray(R.array.AM_lockBatteryLevelValue);
        this.topBar.postDelayed(() -> {
            this.setRefreshMode();
        }, 500L);
    }

    private void setRefreshMode() {
        this.refreshRv._p2rl_.setMode(PtrFrameLayout.Mode.REFRESH);
    }

    @Override
    protected void loadData(int index) {
        this.refreshRv.refresh();
    }

    @Override
    protected void exportData(String path, int index, int deviceCount) {
        // Exports the rows loaded into the adapter so far rather than refetching by the filter
        // value.
        DeviceReportExporter.getInstance().fetchBalanceAndExport(this, path, this.adapter.getData());
    }
}
