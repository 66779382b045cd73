/*
 * Renders one alarm device row: house title and address, processing state, meter number,
 * trusteeship account, payment type, last payment time, power figures and the alarm text. Two
 * string arrays are loaded per holder and indexed by the record's Status and Payway codes. The row
 * background's drawable level comes from remaining power measured against the alarm threshold. The
 * handle button opens the payment record screen for this alarm.
 */
package com.cyrato.ammeter.adapter;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.modle2.AlarmDevice;
import com.cyrato.ammeter.ui.activity.house.APaymentRecordInfo;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

import app.helpers.DisplayFormats;
import app.helpers.TextViewHelper;

public class VhAlarmDevice extends VhBase<AlarmDevice> {

    @BindView(R.id._tv_houseTitle) TextView _tv_houseTitle;
    @BindView(R.id._tv_processState) TextView _tv_processState;
    @BindView(R.id._tv_houseAddress) TextView _tv_houseAddress;
    @BindView(R.id._tv_ammeterNo) TextView _tv_ammeterNo;
    @BindView(R.id._tv_trusteeshipAccount) TextView _tv_trusteeshipAccount;
    @BindView(R.id._tv_behalfPaymentType) TextView _tv_behalfPaymentType;
    @BindView(R.id._tv_lastPayTime) TextView _tv_lastPayTime;
    @BindView(R.id._tv_lastPayRemainPower) TextView _tv_lastPayRemainPower;
    @BindView(R.id._tv_lastPayUsedPower) TextView _tv_lastPayUsedPower;
    @BindView(R.id._tv_remainPower) TextView _tv_remainPower;
    @BindView(R.id._tv_alarmDetail) TextView _tv_alarmDetail;

    /**
     * Both arrays are read once, when the holder is built, not on every bind. A Status or Payway
     * code outside an array's bounds makes bind throw ArrayIndexOutOfBoundsException.
     */
    private String[] processStateNames = mAct.getResources().getStringArray(R.array.AM_AlarmProcessState);
    private String[] paymentTypeNames = mAct.getResources().getStringArray(R.array.AM_behalfPaymentType);

    public VhAlarmDevice(ApBase adapter) {
        super(adapter, R.layout.ir_alarm_device);
    }

    @Override
    public void bind(AlarmDevice data, int position) {
        super.bind(data, position);

        _tv_houseTitle.setText(data.HTitle);
        _tv_processState.setText(processStateNames[data.Status]);
        _tv_houseAddress.setText(data.Addr);
        TextViewHelper.setPrefixText(_tv_ammeterNo, R.string.AM_ammeter_no_, data.Ammeterno);
        TextViewHelper.setPrefixText(_tv_trusteeshipAccount, R.string.AM_trusteeshipAccount_, data.Nick);
        TextViewHelper.setPrefixText(_tv_behalfPaymentType, R.string.AM_behalfPaymentType_, paymentTypeNames[data.Payway]);
        TextViewHelper.setPrefixText(_tv_lastPayTime, R.string.AM_lastPayTime_, data.BeginDate);
        TextViewHelper.setPrefixText(_tv_lastPayRemainPower, R.string.AM_lastPayRemainPower_, DisplayFormats.formatTemperature(data.Balancepower));
        TextViewHelper.setPrefixText(_tv_lastPayUsedPower, R.string.AM_lastPayUsedPower_, DisplayFormats.formatTemperature(data.Allpower));
        TextViewHelper.setPrefixText(_tv_remainPower, R.string.AM_remainElec_, DisplayFormats.formatTemperature(data.Residualpower));
        //处理background;
        float temp = data.Alarmpower == 0 ? -1 : (data.Residualpower / data.Alarmpower) * 100;
        // The int cast truncates toward zero before the value becomes the background drawable's
        // level.
        itemView.getBackground().setLevel((int)temp);
        _tv_alarmDetail.setText(data.Content);
    }

    @OnClick(R.id._ib_alarmHandle)
    public void _ib_alarmHandle(){
        APaymentRecordInfo.startWithAlarm(mAct, data.reflect());
    }
}
