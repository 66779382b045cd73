/*
 * Lists appointment records in a RecyclerView and lets a row cancel its appointment over HTTP.
 * cancelAppointment sends a cancel request carrying the appointment's uuid. On success it shows a
 * toast, drops that appointment from the adapter's data with an item-removed animation, and sets
 * the hosting activity's result to RESULT_OK.
 */
package com.cyrato.ammeter.ui.adpter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.AppointStayDTO;
import app.api2.HttpEngine;
import app.api2.LoadingCallback;
import app.request2.CancelAppointmentRequest;
import com.cyrato.ammeter.http.response.PlainResponseC;
import com.cyrato.ammeter.ui.viewholder.VhAppointmentRecord;

import app.util.time.ToastHandler;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class ApAppointmentRecord extends ApBase<VhAppointmentRecord, AppointStayDTO> {

    public ApAppointmentRecord(Activity act, RecyclerView rvc) {
        super(act, rvc);
    }

    /**
     * The position argument is not used to remove the row; the row is found again when the
     * response arrives, since rows may have moved while the request was pending.
     */
    public void cancelAppointment(AppointStayDTO appointment, int position) {

        HttpEngine.execute(new CancelAppointmentRequest(appointment.getUuid()),
                new LoadingCallback<PlainResponseC>(mAct) {
                    @Override
                    public void onSuccess(PlainResponseC data) {
                        super.onSuccess(data);
                        ToastHandler.getInstance().showToast("取消成功！");

                        // Looks up the row's current position when the response arrives.
                        int index = ApAppointmentRecord.this.getData().indexOf(appointment);
                        // List.indexOf returns -1 when the appointment is no longer in the data,
                        // so then only the toast and the activity result are applied.
                        if (index >= 0) {
                            ApAppointmentRecord.this.getData().remove(index);
                            ApAppointmentRecord.this.notifyItemRemoved(index);
                        }

                        ApAppointmentRecord.this.mAct.setResult(Activity.RESULT_OK);
                    }
                });
    }

    @Override
    public VhAppointmentRecord getVh(Activity act) {
        // Each row inflates the ir_appointment_record layout.
        return new VhAppointmentRecord(this, R.layout.ir_appointment_record);
    }
}
