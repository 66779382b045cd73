/*
 * Lists RechargeDetailRecord items in a RecyclerView, with each row a RoomRechargeRecordViewHolder
 * on the ir_recharge_record layout and ApBase keeping the data.
 */
package com.cyrato.ammeter.adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.modle2.RechargeDetailRecord;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class RoomRechargeRecordAdapter extends ApBase<RoomRechargeRecordViewHolder, RechargeDetailRecord> {
    public RoomRechargeRecordAdapter(Activity ctx, RecyclerView rv) {
        super(ctx, rv);
    }

    @Override
    public RoomRechargeRecordViewHolder getVh(Activity activity) {
        return new RoomRechargeRecordViewHolder(this);
    }
}
