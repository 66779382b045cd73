/*
 * Fills one recharge-record row with the index, time, recharge way, signed amount, device title,
 * an optional cause, an optional account and the record id. The views and the wayNames array are
 * looked up once per holder in the constructor. bind runs for each item and sets or hides each
 * field.
 */
package com.cyrato.ammeter.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.modle2.RechargeDetailRecord;

import app.util.time.DateUtil;

import java.math.BigDecimal;

import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class RoomRechargeRecordViewHolder extends VhBase<RechargeDetailRecord> {
    /**
     * Nothing here changes this flag, so bind always handles the account row.
     */
    private boolean showAccount = true;

    private TextView numberText;
    private TextView dateText;
    private TextView amountText;
    private TextView wayText;
    private TextView idText;
    private TextView phoneText;
    private TextView deviceNameText;
    private View accountLayout;
    private TextView causeText;
    private View causeLayout;

    private String[] wayNames;

    public <Ap extends ApBase> RoomRechargeRecordViewHolder(Ap ap) {
        super(ap, R.layout.ir_recharge_record);

        numberText = itemView.findViewById(R.id._tv_number);
        dateText = itemView.findViewById(R.id._tv_rechargeDate);
        amountText = itemView.findViewById(R.id._tv_rechargeAmount);
        wayText = itemView.findViewById(R.id._tv_rechargeWay);
        idText = itemView.findViewById(R.id._tv_rechargeId);
        phoneText = itemView.findViewById(R.id._tv_rechargePhone);
        deviceNameText = itemView.findViewById(R.id._tv_rechargeDeviceName);
        causeText = itemView.findViewById(R.id._tv_cause);
        causeLayout = itemView.findViewById(R.id._l_cause);
        accountLayout = itemView.findViewById(R.id._l_rechargeAccount);

        // Rechargeway is used as an index into this AM_rechargeWay array.
        wayNames = mAct.getResources().getStringArray(R.array.AM_rechargeWay);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(RechargeDetailRecord itm, int position) {
        super.bind(itm, position);
        // position + 1 is added as ints before the string join, so position 0 shows "1、".
        numberText.setText(position + 1 + "、");

        String date = DateUtil.normalizeDate(itm.Addtime, "yyyy-MM-dd HH:mm:ss");
        dateText.setText(date);

        int way = itm.Rechargeway;
        try {
            // A way past the end of the array shows empty text. A negative way passes this test
            // and fails the array access, so it is only logged and wayText keeps its previous
            // text.
            if (way < wayNames.length) {
                wayText.setText(wayNames[way]);
            } else {
                wayText.setText("");
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Log4Android.w(this, "idx:" + way + " | unknown charge way.");
        }

        // The amount is rounded half-up to two places from the double's decimal text, so 12.345
        // shows 12.35 and 5 shows 5.00. Positive amounts get a leading "+". Zero and negatives
        // print as they are, with negatives keeping their own minus.
        BigDecimal decimal = BigDecimal.valueOf(itm.Money).setScale(2, BigDecimal.ROUND_HALF_UP);
        if (itm.Money > 0) {
            amountText.setText("\t+" + decimal);
        } else {
            amountText.setText("\t" + decimal);
        }
        deviceNameText.setText(itm.Title);

        // The cause row is hidden when Cause is null or empty. Both branches set visibility
        // because rows are recycled.
        if (!TextUtils.isEmpty(itm.Cause)) {
            causeLayout.setVisibility(View.VISIBLE);
            causeText.setText(itm.Cause);
        } else {
            causeLayout.setVisibility(View.GONE);
        }

        // The account row appears only when a phone is present. It shows the name, then the phone
        // in parentheses, with tab and backspace characters around it.
        if (showAccount) {
            if (!TextUtils.isEmpty(itm.Phone)) {
                accountLayout.setVisibility(View.VISIBLE);
                phoneText.setText(itm.Name + "\t(\b" + itm.Phone + "\b)");
            } else {
                accountLayout.setVisibility(View.GONE);
            }
        }

        idText.setText(itm.Perpayid);
    }
}
