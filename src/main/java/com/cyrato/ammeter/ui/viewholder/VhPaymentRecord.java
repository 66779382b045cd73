/*
 * Shows one payment record and opens its detail screen when the row is tapped. bind writes the
 * time, the worker and two amounts. onClick first searches the adapter's current list for the
 * record whose uuid equals this record's Makeupid and attaches it as supplementRecord. It then
 * passes the record to APaymentRecordInfo.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrato.ammeter.R;

import com.cyrato.ammeter.http.dto.PaymentRecordDTO;
import com.cyrato.ammeter.ui.activity.house.APaymentRecordInfo;

import adapter.PaymentRecordAdapter;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class VhPaymentRecord extends VhBase<PaymentRecordDTO> implements View.OnClickListener {

    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvWorker)
    TextView tvWorker;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvLeave)
    TextView tvLeave;

    /**
     * The layout id comes from the caller, so any layout with the four ids can use this holder;
     * the whole row is the click target.
     */
    public <Ap extends ApBase> VhPaymentRecord(Ap adapter, int layoutId) {
        super(adapter, layoutId);

        itemView.setOnClickListener(this);
    }

    @Override
    public void bind(PaymentRecordDTO dataRecord, int pos) {
        super.bind(dataRecord, pos);
        tvTime.setText(dataRecord.getPayTime());
        tvWorker.setText(dataRecord.getPayWorker());
        // The amount's string form is followed by ￥, so an amount whose string form is 50 shows as
        // "50￥"; the leave amount below uses the same format.
        tvMoney.setText(String.format("%1$s￥", String.valueOf(dataRecord.getPayMoney())));
        tvLeave.setText(String.format("%1$s￥", String.valueOf(dataRecord.getPayLeave())));
    }

    /**
     * The adapter must be a PaymentRecordAdapter. Only the first match is attached; with no match,
     * supplementRecord keeps whatever value it already had.
     */
    @Override
    public void onClick(View v) {
        for (PaymentRecordDTO item : ((PaymentRecordAdapter) mAdapter).getData()) {
            if (item.getUuid().equals(data.Makeupid)) {
                data.supplementRecord = item;
                break;
            }
        }
        APaymentRecordInfo.startWithRecord(mAct, data);
    }
}
