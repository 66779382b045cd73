/*
 * Lists appointment records, binding each AppointStayDTO to a VhAppointmentRecordSimple inflated
 * from the simple record layout; unlike AppointmentAdapter, it has no cancel action.
 */
package adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.AppointStayDTO;
import com.cyrato.ammeter.ui.viewholder.VhAppointmentRecordSimple;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class SimpleAppointmentAdapter extends ApBase<VhAppointmentRecordSimple, AppointStayDTO> {

    public SimpleAppointmentAdapter(Activity act, RecyclerView recy) {
        super(act, recy);
    }

    @Override
    public VhAppointmentRecordSimple getVh(Activity act) {
        return new VhAppointmentRecordSimple(this, R.layout.ir_appointment_record_simple);
    }

}
