/*
 * Lists RechargeDetailRecord items in a RecyclerView, with ApBase holding the data and
 * VhRechargeDetailRecord creating and filling every row.
 */
package com.cyrato.ammeter.adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.modle2.RechargeDetailRecord;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class RechargeDetailRecordAdapter extends ApBase<VhRechargeDetailRecord, RechargeDetailRecord> {
    public RechargeDetailRecordAdapter(Activity act, RecyclerView rv) {
        super(act, rv);
    }

    @Override
    public VhRechargeDetailRecord getVh(Activity activity) {
        return new VhRechargeDetailRecord(this);
    }
}
