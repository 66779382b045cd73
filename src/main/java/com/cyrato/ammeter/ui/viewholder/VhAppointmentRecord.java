/*
 * Row for one appointment stay record. bind writes the dates, tenant fields, rent type, status,
 * unit price and daily allocation, and builds each label-value pair with setLabeledText so only
 * the value is recolored and enlarged. Status codes 0 to 3 choose the status text, background and
 * timeline visibility. The allocation wording depends on the device type found by devid. A long
 * press on a record whose status is not above 0 opens a one-item cancel menu, then a confirmation,
 * and only then calls AppointmentAdapter.cancelAppointment.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.http.dto.AppointStayDTO;

import adapter.AppointmentAdapter;

import ammeter.enums.DeviceType;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.dialog.DMenuBU;
import rose.android.jlib.widget.dialog.DialogPool;

import app.helpers.DisplayFormats;

public class VhAppointmentRecord extends VhBase<AppointStayDTO> implements View.OnLongClickListener {

    @BindView(R.id._l_AllocateElectricADay)
    View _l_AllocateElectricADay;
    @BindView(R.id._l_appointmentInfo)
    LinearLayout _l_appointmentInfo;
    @BindView(R.id._tv_appointStatus)
    TextView _tv_appointStatus;
    @BindView(R.id._l_timeLine)
    LinearLayout _l_timeLine;
    @BindView(R.id._tv_tenantName)
    TextView _tv_tenantName;
    @BindView(R.id._tv_tenantPhone)
    TextView _tv_tenantPhone;
    @BindView(R.id._tv_timeRange)
    TextView _tv_timeRange;
    @BindView(R.id._tv_checkInType)
    TextView _tv_checkInType;
    @BindView(R.id._tv_unitPrice)
    TextView _tv_unitPrice;
    @BindView(R.id._tv_AllocateElectricADay)
    TextView _tv_AllocateElectricADay;

    public <Ap extends ApBase> VhAppointmentRecord(Ap adapter, int id) {
        super(adapter, id);
        itemView.setOnLongClickListener(this);
    }

    // label may be a String or a string resource id; the content part is highlighted
    private void setLabeledText(TextView textView, Object label, String content) {
        String strLabel;
        if(label instanceof String) {
            strLabel = (String) label;
        } else if(label instanceof Integer) {
            strLabel = getString((Integer)label);
        } else {
            // Any other label type gives an empty label, so the whole text gets highlighted.
            strLabel = "";
        }
        // The spans run from the end of the label to the end of the text. Example: label "A:" with
        // content "xyz" gives "A:xyz", spanned from index 2 to 5. A null content shows as the text
        // null.
        String txt = strLabel + content;
        int length = txt.length();
        Spannable sp = new SpannableString(txt);
        sp.setSpan(new ForegroundColorSpan(mAct.getResources().getColor(R.color.colorBlackLittle)), strLabel.length(), length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(new RelativeSizeSpan(1.1f), strLabel.length(), length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(sp);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void bind(AppointStayDTO data, int position) {
        super.bind(data, position);
        itemView.setTag(data);
        _tv_timeRange.setText(data.getCheckInDate() + "~" + data.getCheckOutDate());
        setLabeledText(_tv_tenantName, "租户姓名：", data.getName());
        setLabeledText(_tv_tenantPhone, "联系方式：", data.getPhone());
        // A stay mode above 0 reads as short rent; 0 or below reads as long rent.
        setLabeledText(_tv_checkInType, "租住类型：", mAct.getString(data.getStayMode() > 0 ? R.string.AM_shortRent : R.string.AM_longRent));

        // Status values outside 0 to 3 leave the status blank. They also keep whatever timeline
        // visibility and background the reused view already had.
        String strStatus = "";
        if(0 == data.getStatus()) {
            _l_timeLine.setVisibility(View.VISIBLE);
            _l_appointmentInfo.setBackgroundResource(R.color.white);
            strStatus = "预约中";
        } else if(1 == data.getStatus()) {
            _l_timeLine.setVisibility(View.INVISIBLE);
            _l_appointmentInfo.setBackgroundResource(R.color.colorWhiteLittle);
            strStatus = "预约已生效";
        } else if(2 == data.getStatus()) {
            strStatus = "失败：" + data.getRemark();
            _l_timeLine.setVisibility(View.INVISIBLE);
            _l_appointmentInfo.setBackgroundResource(R.color.colorWhiteLittle);
        } else if(3 == data.getStatus()) {
            _l_timeLine.setVisibility(View.INVISIBLE);
            _l_appointmentInfo.setBackgroundResource(R.color.colorWhiteLittle);
            strStatus = "预约取消";
        }
        setLabeledText(_tv_appointStatus, "预约状态：", strStatus);
        // The allocation row is shown for any stay mode other than 0.
        _l_AllocateElectricADay.setVisibility(0 == data.getStayMode() ? View.GONE : View.VISIBLE);
        // The price is formatted with two decimals in the default locale, e.g. 1.5 becomes 1.50.
        setLabeledText(_tv_unitPrice, mAct.getString(R.string.AM_unit_price_yuan_), String.format("%1$.2f", data.getPrice()));
        // The device type comes from the local database by devid. Without a match, the allocation
        // shows ---- with no label.
        Device device = DATABASE.DeviceDA().queryByUuid(data.getDevid());
        if(device == null) {
            _tv_AllocateElectricADay.setText("----");
        } else {
            float fAllocateAmount = data.getDailyAllocateAmount();
            // Water meters use tonnage formatting. Every other device type goes through
            // formatTemperature with the electric label.
            if(device.DevType == DeviceType.WATERMETER.code) {
                setLabeledText(_tv_AllocateElectricADay, R.string.AM_allocateWaterDaily_, DisplayFormats.formatTonnage(fAllocateAmount));
            } else {
                setLabeledText(_tv_AllocateElectricADay, R.string.AM_allocate_electric_a_day_, DisplayFormats.formatTemperature(fAllocateAmount));
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        boolean ret = false;
        // Records with status above 0 get no menu. false is returned on both paths, so the long
        // press is never reported as consumed.
        if(data.getStatus() > 0) return ret;
        DMenuBU.obtain(mAct)
                .texts("取消预约")
                .colors(android.R.color.holo_red_light)
                .callback((i, s) -> showCancelConfirm(i, s))
                .show();
        return ret;
    }

    /**
     * Uses the holder's data and position as they are when the dialog is confirmed. The dialog
     * arguments are not read.
     */
    private void confirmCancel(DialogInterface dialog, int which) {
        ((AppointmentAdapter)mAdapter).cancelAppointment(data, position);
    }

    /**
     * The menu index and text are not read, since the menu offers a single entry. The confirmation
     * message names the tenant from data.
     */
    private void showCancelConfirm(int i, String s) {
        DialogPool.Confirm(
                mAct,
                new Object[]{
                        R.string.AM_warning,
                        String.format("您正在取消[%s]的预约", data.getName()),
                        "确定取消",
                        "放弃"
                },
                (dialog, which) -> confirmCancel(dialog, which)
        );
    }

}
