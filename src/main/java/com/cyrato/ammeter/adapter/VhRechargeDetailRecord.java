/*
 * Shows one recharge record as a numbered row with the date, a recharge way looked up by index, a
 * signed amount rounded to two decimals and the device title. It also shows an optional cause, an
 * optional payer account and the payment id. The recharge-way names are read once in the
 * constructor and reused on every bind. The cause and account sections are hidden when their text
 * is empty, so recycled rows do not keep stale sections visible.
 */
package com.cyrato.ammeter.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.modle2.RechargeDetailRecord;

import java.math.BigDecimal;

import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

import app.format.DateFormatter;

public class VhRechargeDetailRecord extends VhBase<RechargeDetailRecord> {
    @BindView(R.id._tv_number) TextView _tv_number;
    @BindView(R.id._tv_rechargeDeviceName) TextView _tv_rechargeDeviceName;
    @BindView(R.id._tv_rechargeWay) TextView _tv_rechargeWay;
    @BindView(R.id._tv_rechargeAmount) TextView _tv_rechargeAmount;
    @BindView(R.id._tv_rechargePhone) TextView _tv_rechargePhone;
    @BindView(R.id._l_rechargeAccount) LinearLayout _l_rechargeAccount;      //充值人账户
    @BindView(R.id._tv_rechargeId) TextView _tv_rechargeId;
    @BindView(R.id._tv_cause) TextView _tv_cause;      //原因
    @BindView(R.id._l_cause) LinearLayout _l_cause;      //原因
    @BindView(R.id._tv_rechargeDate) TextView _tv_rechargeDate;
    /**
     * Filled once per holder from AM_rechargeWay; bind indexes it with the record's Rechargeway
     * value.
     */
    private String[] rechargeWayNames;

    public <Ap extends ApBase> VhRechargeDetailRecord(Ap ap) {
        super(ap, R.layout.ir_recharge_record);
        rechargeWayNames = mAct.getResources().getStringArray(R.array.AM_rechargeWay);
    }

    @SuppressLint("SetTextI18n")
    @Override public void bind(RechargeDetailRecord data, int i) {
        super.bind(data, i);
        // Evaluated left to right, so i + 1 is added as integers before the suffix is appended;
        // position 0 shows 1、.
        _tv_number.setText(i + 1 + "、");
        String rechargeDate = DateFormatter.format(data.Addtime, "yyyy-MM-dd HH:mm:ss");
        _tv_rechargeDate.setText(rechargeDate);
        try {
            // An index outside the names array is logged and shown as empty text instead of
            // breaking the bind.
            _tv_rechargeWay.setText(rechargeWayNames[data.Rechargeway]);
        } catch (ArrayIndexOutOfBoundsException e) {
            Log4Android.w(this, "idx:" + data.Rechargeway + " | unknown charge way.");
            _tv_rechargeWay.setText("");
        }
        // Rounded half up to two decimal places; e.g. 5 becomes 5.00.
        BigDecimal rechargeAmount = BigDecimal.valueOf(data.Money).setScale(2, BigDecimal.ROUND_HALF_UP);
        // Only positive amounts get an explicit plus sign. Zero shows as 0.00 with no sign, and
        // negative amounts keep their own minus, e.g. -3 shows as -3.00.
        if (data.Money > 0) {
            _tv_rechargeAmount.setText("\t+" + rechargeAmount);  //充值正的金额
        } else {
            _tv_rechargeAmount.setText("\t" + rechargeAmount);  //减掉的金额
        }
        _tv_rechargeDeviceName.setText(data.Title);

        if (!TextUtils.isEmpty(data.Cause)) {
            _l_cause.setVisibility(View.VISIBLE);
            _tv_cause.setText(data.Cause);
        } else {
            _l_cause.setVisibility(View.GONE);
        }
        // Visibility depends on the phone only; the name is concatenated as it is.
        if (!TextUtils.isEmpty(data.Phone)) {
            _l_rechargeAccount.setVisibility(View.VISIBLE);
            _tv_rechargePhone.setText(data.Name + "\t(\b" + data.Phone + "\b)");
        } else {
            _l_rechargeAccount.setVisibility(View.GONE);
        }
        _tv_rechargeId.setText(data.Perpayid);
    }
}
