/*
 * Report screen whose list comes from getNegativeDevices, which is called the same way for every
 * page number. loadData only refreshes the list, and export passes just the chosen path to
 * fetchAllDevices, so neither the filter index nor a count reaches the request.
 */
package com.cyrato.ammeter.ui.activity.report;

import android.os.Bundle;
import android.view.View;

import io.reactivex.rxjava3.core.Observable;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Device;

import api.AmmeterApi;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * Lists every device from getNegativeDevices. The condition row and the count label are hidden
 * because this screen has no filter and loads no count.
 */
public class AApportionNegativeDeviceExport extends AReportDataBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.title = getString(R.string.AM_apportion_negative_device);
        this._l_cond.setVisibility(View.GONE);
        this._tv_deviceNo.setVisibility(View.GONE);
        // Runs 500 ms after creation, after the base class's 100 ms initPage has already started
        // the first load, and switches the pull layout to REFRESH mode.
        this.topBar.postDelayed(() -> {
            setRefreshMode();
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
        // The index and deviceCount arguments are not passed on; deviceCount stays 0 on this
        // screen because no count is ever loaded.
        DeviceReportExporter.getInstance().fetchAllDevices(this, path);
    }

    @Override
    public Observable<List<Device>> getApi(int page) {
        return AmmeterApi.currentInstance().getNegativeDevices();
    }
}
