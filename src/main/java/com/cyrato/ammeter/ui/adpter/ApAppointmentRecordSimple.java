/*
 * Shows appointment records in a RecyclerView with a simpler row. It has no cancel action and only
 * supplies the view holder.
 */
package com.cyrato.ammeter.ui.adpter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.AppointStayDTO;
import com.cyrato.ammeter.ui.viewholder.VhAppointmentRecordSimple;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class ApAppointmentRecordSimple extends ApBase<VhAppointmentRecordSimple, AppointStayDTO> {

    public ApAppointmentRecordSimple(Activity act, RecyclerView rvc) {
        super(act, rvc);
    }

    @Override
    public VhAppointmentRecordSimple getVh(Activity act) {
        // Rows inflate ir_appointment_record_simple.
        return new VhAppointmentRecordSimple(this, R.layout.ir_appointment_record_simple);
    }
}
