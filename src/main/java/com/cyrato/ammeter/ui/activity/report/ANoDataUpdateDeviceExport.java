/*
 * Report screen for devices that have sent no data for longer than a chosen time, split by meter
 * type. An extra selector picks ammeter, collector or water meter and swaps in that type's label
 * and value arrays. The time selector's index then picks a value that, together with meterType,
 * drives both the count request and the paged list, and export passes the same value, the count
 * and the type on.
 */
package com.cyrato.ammeter.ui.activity.report;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.OnClick;

import io.reactivex.rxjava3.core.Observable;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Device;

import api.AmmeterApi;

import java.util.List;

import ammeter.enums.DeviceType;

import rose.android.jlib.widget.dialog.PopItem;

public class ANoDataUpdateDeviceExport extends AReportDataBase {
    private DeviceType meterType;
    private int[] offlineTimeValues;

    public ANoDataUpdateDeviceExport() {
        // Starts on the ammeter type, matching the arrays loaded in onCreate.
        this.meterType = DeviceType.AMMETER;
    }

    /**
     * Position follows the order of the texts in the extra selector: 0 ammeter, 1 collector, 2
     * water meter.
     */
    private void onFilterSelected(String title, Object iconResId, int position) {
        // Reset because the arrays below are replaced, which keeps the index inside them whatever
        // their length.
        this.filterIndex = 0;
        switch (position) {
            case 0:
            case 1:
                // Collector shares the ammeter labels and values, and only the type sent with
                // requests differs; for example position 1 gives COLLECTOR with the ammeter
                // arrays.
                this.meterType = position == 0 ? DeviceType.AMMETER : DeviceType.COLLECTOR;
                this.filterConditions = this.getResources().getStringArray(R.array.AM_ammeterNoDataUploadTimeGreaterThan);
                this.offlineTimeValues = this.getResources().getIntArray(R.array.AM_ammeterOfflineTimeGreaterThanTheValue);
                break;
            case 2:
                this.meterType = DeviceType.WATERMETER;
                this.filterConditions = this.getResources().getStringArray(R.array.AM_waterNoDataUploadTimeGreaterThan);
                this.offlineTimeValues = this.getResources().getIntArray(R.array.AM_waterOfflineTimeGreaterThanTheValue);
        }

        // Shows the first label and reloads at once; unlike the base label selector, this path
        // does not check the network first.
        this._tv_chooseFilterCondition.setText(this.filterConditions[this.filterIndex]);
        this.loadData(this.filterIndex);
    }

    private boolean onDeviceCountLoaded(Integer count) throws Throwable {
        this.showDeviceCount(this.deviceCount = count);
        return true;
    }

    @Override
    protected void loadData(int index) {
        // Two loads start together: the total for the chosen value and type updates deviceCount,
        // and the list refresh pages through getApi.
        this.API_REQUEST(AmmeterApi.currentInstance().getOnlineNoDataCount(this.offlineTimeValues[index], this.meterType).filter(this::onDeviceCountLoaded));
        this.refreshRv.refresh();
    }

    @OnClick(R.id._tv_extraCond)
    public void _tv_extraCond() {
        PopItem.builder().act(this).anchor(this._tv_extraCond).texts(new String[]{this.getString(DeviceType.AMMETER.nameRes), this.getString(DeviceType.COLLECTOR.nameRes), this.getString(DeviceType.WATERMETER.nameRes)}).fillAfterSelect(true).gravity(8388659).create().callback(this::onFilterSelected).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this._tv_extraCond.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this._tv_extraCond.getLayoutParams();
        // Width 0 with weights 1 and 3 makes the row split its space one quarter to the type
        // selector and three quarters to the time selector.
        params.width = 0;
        params.weight = 1.0F;
        this._tv_extraCond.setLayoutParams(params);
        params = (LinearLayout.LayoutParams) this._tv_chooseFilterCondition.getLayoutParams();
        params.weight = 3.0F;
        params.width = 0;
        this._tv_chooseFilterCondition.setLayoutParams(params);
        // meterType.nameRes is passed here as a string resource id.
        this._tv_extraCond.setText(this.meterType.nameRes);
        this.title = this.getString(R.string.AM_deviceOfLongTimeNoDataUpload);
        this.filterConditions = this.getResources().getStringArray(R.array.AM_ammeterNoDataUploadTimeGreaterThan);
        this.offlineTimeValues = this.getResources().getIntArray(R.array.AM_ammeterOfflineTimeGreaterThanTheValue);
    }

    @Override
    protected void exportData(String path, int index, int deviceCount) {
        DeviceReportExporter.getInstance().exportDevicesPaged(this, path, this.offlineTimeValues[index], deviceCount, this.meterType);
    }

    @Override
    public Observable<List<Device>> getApi(int page) {
        return AmmeterApi.currentInstance().queryDevicesSimple(this.offlineTimeValues[this.filterIndex], page, this.meterType);
    }

}
