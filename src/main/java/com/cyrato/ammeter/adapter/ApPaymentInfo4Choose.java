/*
 * Lists payment records for the user to pick from, on a selecting base adapter that the
 * constructor switches to mode 1. Each row fills one text from a format resource with the record's
 * getAmmeterno, getAmmeterinc, pay time and pay money values. The selection mark shows only when
 * the adapter reports the record selected. A row tap forwards the record and its position to the
 * adapter's click.
 */
package com.cyrato.ammeter.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.PaymentRecordDTO;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApSelectBase;

public class ApPaymentInfo4Choose extends ApSelectBase<ApPaymentInfo4Choose.VhPaymentInfofo, PaymentRecordDTO> {
    public ApPaymentInfo4Choose(Activity act, RecyclerView rv) {
        super(act, rv);
        selectMode(1);
    }

    @Override
    public VhPaymentInfofo getVh(Activity act) {
        return new VhPaymentInfofo(this);
    }

    public class VhPaymentInfofo extends VhBase<PaymentRecordDTO> implements View.OnClickListener {
        @BindView(R.id._tv_info) TextView _tv_info;
        @BindView(R.id._iv_select) ImageView _iv_select;

        public <Ap extends ApBase> VhPaymentInfofo(Ap apBase) {
            super(apBase, R.layout.ir_single_choose);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(PaymentRecordDTO dto, int pos) {
            super.bind(dto, pos);

            // Pay money goes through String.valueOf, so the format receives it as text.
            _tv_info.setText(getString(R.string.AM_paymentRecordSupplimentHint, dto.getAmmeterno(), dto.getAmmeterinc(), dto.getPayTime(), String.valueOf(dto.getPayMoney())));

            boolean b = ((ApPaymentInfo4Choose)mAdapter).selected(dto, pos);
            // INVISIBLE rather than GONE keeps the mark's space in the layout when the record is
            // not selected.
            _iv_select.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onClick(View v) {
            ((ApPaymentInfo4Choose)mAdapter).click((PaymentRecordDTO)data, position);
        }
    }
}
