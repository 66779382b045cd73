/*
 * Lists appointment records in a RecyclerView, binding each AppointStayDTO to a
 * VhAppointmentRecord row. cancelAppointment sends a cancel request for one record. On success it
 * shows a toast, removes that row and sets the hosting activity's result to OK.
 */
package adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.AppointStayDTO;
import com.cyrato.ammeter.ui.viewholder.VhAppointmentRecord;

import app.api2.HttpEngine;
import app.api2.LoadingCallback;
import app.request2.CancelAppointmentRequest;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

import app.util.time.ToastHandler;

import com.cyrato.ammeter.http.response.PlainResponseC;

public class AppointmentAdapter extends ApBase<VhAppointmentRecord, AppointStayDTO> {

    public AppointmentAdapter(Activity act, RecyclerView recy) {
        super(act, recy);
    }

    @Override
    public VhAppointmentRecord getVh(Activity act) {
        return new VhAppointmentRecord(this, R.layout.ir_appointment_record);
    }

    public void cancelAppointment(final AppointStayDTO dto, final int position) {
        // The request carries only the appointment's uuid; on failure nothing is done beyond what
        // LoadingCallback does itself.
        HttpEngine.execute(new CancelAppointmentRequest(dto.getUuid()), new LoadingCallback<PlainResponseC>(mAct) {
            @Override
            public void onSuccess(PlainResponseC response) {
                super.onSuccess(response);
                ToastHandler.getInstance().showToast("取消成功！");
                AppointmentAdapter.this.remove(position);
                // RESULT_OK is set after every successful cancel, so the activity returns OK even
                // if later cancels fail.
                AppointmentAdapter.this.mAct.setResult(Activity.RESULT_OK);
            }
        });
    }
}
