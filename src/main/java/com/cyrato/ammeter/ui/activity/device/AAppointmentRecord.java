/*
 * Lists the appointment stays of one device in a paged pull-to-refresh list, loading each page
 * from queryAppointStays. The device id comes from the "devid" extra. If no local device has that
 * uuid, the screen closes before the top bar is set up. The add icon opens a check-in dialog for
 * the device and reloads the list once a check-in completes.
 */
package com.cyrato.ammeter.ui.activity.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import io.reactivex.rxjava3.core.Observable;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.ABaseRefreshRv;
import com.cyrato.ammeter.bizz.metersop.DRoomCheckIn;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.http.dto.AppointStayDTO;
import com.cyrato.ammeter.ui.viewholder.VhAppointmentRecord;

import adapter.AppointmentAdapter;

import api.AmmeterApi;

import app.util.ActivityNavigator;

import java.util.List;

public class AAppointmentRecord extends ABaseRefreshRv<AppointStayDTO, VhAppointmentRecord, AppointmentAdapter> {

    private String deviceId;

    public static void start(Activity activity,String deviceId){
        Intent intent = new Intent(activity,AAppointmentRecord.class);
        intent.putExtra("devid",deviceId);
        activity.startActivityForResult(intent,120);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceId = getIntent().getStringExtra("devid");
        Device device = DATABASE.DeviceDA().queryByUuid(deviceId);
        if (device == null){
            // The return keeps the top bar from being built for a missing device.
            ActivityNavigator.finishActivity(this);
            return;
        }

        topBar.icon(R.drawable.icon_white_add, view -> onAddClicked(device, view));
        topBar.title(R.string.AM_appointment_record);
    }

    private void onAddClicked(Device device, View v) {
        // The result is marked OK as soon as the dialog opens, not when a check-in completes.
        DRoomCheckIn.newInstance(this,device).setCheckInListener(() -> refreshList()).selfShow();
        setResult(RESULT_OK);
    }

    private void refreshList(){
        // autoRefresh starts the pull-to-refresh reload, so a new stay appears without the user
        // pulling.
        _p2rl_.autoRefresh();
    }

    @Override
    protected AppointmentAdapter createAdapter() {
        return new AppointmentAdapter(this,_rv_);
    }

    @Override
    protected Observable<List<AppointStayDTO>> getApi(int pageNo) {
        // pageNo comes from the base class's paging, and deviceId limits the query to this
        // device's stays.
        return AmmeterApi.currentInstance().queryAppointStays(deviceId,pageNo);
    }
}
