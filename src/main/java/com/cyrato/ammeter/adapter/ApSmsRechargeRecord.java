/*
 * Lists SMS recharge records in a RecyclerView, one table-style row per record. The adapter
 * creates a holder per row through getVh. Each holder inflates the shared table layout and shows
 * both of its rows, and bind fills four of the eight value cells from the record.
 */
package com.cyrato.ammeter.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.modle2.SmsRechargeRecord;

import java.util.List;

import ammeter.enums.MessageType;
import enums.RechargeWay;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

import app.helpers.TextViewHelper;

public class ApSmsRechargeRecord extends ApBase<ApSmsRechargeRecord.VhLocal, SmsRechargeRecord> {

    public ApSmsRechargeRecord(Activity activity, RecyclerView l_rv) {
        super(activity, l_rv);
    }

    @Override
    public VhLocal getVh(Activity activity) {
        return new VhLocal(this);
    }

    public class VhLocal extends VhBase<SmsRechargeRecord> {

        @BindViews({R.id._tv_val0, R.id._tv_val1, R.id._tv_val2, R.id._tv_val3, R.id._tv_val4, R.id._tv_val5, R.id._tv_val6, R.id._tv_val7}) List<TextView> _tv_vals;
        @BindView(R.id._l_row0) View _l_row0;
        @BindView(R.id._l_row1) View _l_row1;

        public <Ap extends ApBase> VhLocal(Ap adapter) {
            super(adapter, R.layout.ir_table_base);

            // Both rows are shown once, at construction; bind never changes their visibility.
            _l_row0.setVisibility(View.VISIBLE);
            _l_row1.setVisibility(View.VISIBLE);
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void bind(SmsRechargeRecord record, int position) {
            super.bind(record, position);

            _tv_vals.get(0).setText(MessageType.fromCode(record.MsgType).nameRes);

            // Money is divided by 100f before formatting, so a record with Money 1250 passes 12.5
            // to the yuan format string shown beside the recharge-way label.
            TextViewHelper.setStyledText(_tv_vals.get(1), RechargeWay.fromCode(record.Rechargeway).label, getString(R.string.AM_unit_yuanF, (record.Money / 100f)));
            // Cells 2 and 3 pass an empty string as the second text, so only the formatted count
            // and the payment date supply content.
            TextViewHelper.setStyledText(_tv_vals.get(2), getString(R.string.AM_msgPackRechargeAmountF, record.Num), "");
            TextViewHelper.setStyledText(_tv_vals.get(3), record.DatePay, "");
        }
    }
}
