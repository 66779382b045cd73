/*
 * Report screen for powered-off devices with no filter: the condition row is hidden, the total
 * comes from getOffDeviceCount, the list pages through queryDevicePage, and export passes the
 * loaded total to exportDevicesByCategory.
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

public class APowerOffDeviceExport extends AReportDataBase {
    @Override
    @SuppressLint({"CheckResult"})
    protected void loadData(int index) {
        // The total comes from getOffDeviceCount no matter what index is, since the condition row
        // is hidden here.
        this.API_REQUEST(AmmeterApi.currentInstance().getOffDeviceCount().filter(this::onCountLoaded));
        this.refreshRv.refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.title = this.getString(R.string.AM_poweroff_device);
        this._l_cond.setVisibility(View.GONE);
    }

    /**
     * showDeviceCount also stores the count in deviceCount, which export later reads; returning
     * true lets the value through the filter.
     */
    private boolean onCountLoaded(Integer count) throws Throwable {
        this.showDeviceCount(count);
        return true;
    }

    @Override
    protected void exportData(String path, int index, int deviceCount) {
        // deviceCount is 0 until the count request completes.
        DeviceReportExporter.getInstance().exportDevicesByCategory(this, path, deviceCount);
    }

    @Override
    public Observable<List<Device>> getApi(int page) {
        return AmmeterApi.currentInstance().queryDevicePage(page);
    }
}
