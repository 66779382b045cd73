/*
 * Lists NationalElecBalance items in a RecyclerView, with ApBase keeping the data and each row a
 * VhNationalElecBalance built from the ir_national_elec_balance layout.
 */
package com.cyrato.ammeter.adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.modle2.NationalElecBalance;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class NationalElecBalanceAdapter extends ApBase<VhNationalElecBalance, NationalElecBalance> {

    public NationalElecBalanceAdapter(Activity act, RecyclerView rv) {
        super(act, rv);
    }

    @Override
    public VhNationalElecBalance getVh(Activity activity) {
        return new VhNationalElecBalance(this, R.layout.ir_national_elec_balance);
    }
}
