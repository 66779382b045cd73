/*
 * Compact appointment summary in one text view. A blue date range line is followed by the tenant's
 * name and phone, and a daily allocation tag is added for any stay mode other than 0.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.AppointStayDTO;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class VhAppointmentRecordSimple extends VhBase<AppointStayDTO> {
    @BindView(R.id._tv_appointmentRecord)
    TextView _tv_appointmentRecord;

    public <Ap extends ApBase> VhAppointmentRecordSimple(Ap adapter, int id) {
        super(adapter, id);
    }
    @SuppressLint("DefaultLocale")
    @Override
    public void bind(AppointStayDTO data, int position) {
        super.bind(data, position);
        itemView.setTag(data);
        String str = String.format("%1$s ~ %2$s\n", data.getCheckInDate(), data.getCheckOutDate());
        // only the date range line is colored
        int dateRangeLength = str.length();
        str += String.format("%1$s(%2$s)", data.getName(), data.getPhone());
        if(data.getStayMode() != 0) {
            // Argument %1$ (the name) is skipped. %2$ is the label and %3$d is the per-day cost,
            // so getStayCostDay must return an integer type or format throws
            // IllegalFormatConversionException.
            str += String.format("  [%2$s%3$d°]", data.getName(), mAct.getString(R.string.AM_allocate_electric_a_day_), data.getStayCostDay());
        }
        Spannable span = new SpannableString(str);
        span.setSpan(new ForegroundColorSpan(mAct.getResources().getColor(R.color.colorTextBlue)), 0, dateRangeLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        _tv_appointmentRecord.setText(span);
    }
}
