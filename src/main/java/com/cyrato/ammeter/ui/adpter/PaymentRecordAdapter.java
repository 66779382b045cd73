/*
 * Shows PaymentRecordDTO entries in a RecyclerView through ApBase; the only customisation is which
 * view holder, and which row layout, each item uses.
 */
package com.cyrato.ammeter.ui.adpter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.PaymentRecordDTO;
import com.cyrato.ammeter.ui.viewholder.VhPaymentRecord;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class PaymentRecordAdapter extends ApBase<VhPaymentRecord, PaymentRecordDTO> {

    public PaymentRecordAdapter(Activity act, RecyclerView rv) {
        super(act, rv);
    }

    /**
     * Passes the ir_payment_record layout resource to the holder explicitly, so rows use that
     * layout.
     */
    @Override
    public VhPaymentRecord getVh(Activity act) {
        return new VhPaymentRecord(this, R.layout.ir_payment_record);
    }
}
