/*
 * Report screen for devices offline longer than a chosen time. The label index selects a value
 * that goes to an OfflineHourCountRequest for the total, to queryDevicesDefaultSize for each list
 * page, and, together with the total, to exportDevicesRange on export.
 */
package com.cyrato.ammeter.ui.activity.report;

import android.os.Bundle;

import io.reactivex.rxjava3.core.Observable;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Device;

import api.AmmeterApi;

import app.api2.ApiCallback;
import app.api2.HttpEngine;

import app.request2.OfflineHourCountRequest;

import java.util.List;

import com.cyrato.ammeter.http.response.PlainResponseC;

public class AOfflineDeviceExport extends AReportDataBase {
    private int[] offlineTimeValues;

    @Override
    protected void loadData(int index) {
        // The count request and the list refresh run side by side; the count label changes only
        // when this callback succeeds.
        HttpEngine.execute(new OfflineHourCountRequest(this.offlineTimeValues[index]), new ApiCallback<PlainResponseC>() {
            @Override
            public void onSuccess(PlainResponseC deviceTypeResponse) {
                super.onSuccess(deviceTypeResponse);
                Object deviceNo = deviceTypeResponse.getData();

                try {
                    // For example, data of 37 sets the count to 37; data that does not parse, or
                    // null data, is caught, and the previous count stays and is shown again.
                    AOfflineDeviceExport.this.deviceCount = Integer.parseInt(deviceNo.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                AOfflineDeviceExport.this.showDeviceCount(AOfflineDeviceExport.this.deviceCount);
            }
        });
        this.refreshRv.refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.title = this.getString(R.string.AM_offlineDevice);
        this.filterConditions = this.getResources().getStringArray(R.array.AM_deviceOfflineTimeGreaterThan);
        // The values come from the ammeter array while the labels come from the device array, so
        // both must have the same length for filterIndex to match them.
        this.offlineTimeValues = this.getResources().getIntArray(R.array.AM_ammeterOfflineTimeGreaterThanTheValue);
    }

    @Override
    protected void exportData(String path, int index, int deviceCount) {
        DeviceReportExporter.getInstance().exportDevicesRange(this, path, this.offlineTimeValues[index], deviceCount);
    }

    @Override
    public Observable<List<Device>> getApi(int page) {
        return AmmeterApi.currentInstance().queryDevicesDefaultSize(this.offlineTimeValues[this.filterIndex], page);
    }
}
