/*
 * Shows RechargeDetailRecord rows through ApBase, using RoomRechargeRecordHolder, which chooses
 * the ir_recharge_record layout itself.
 */
package app.ui.adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.modle2.RechargeDetailRecord;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class RoomRechargeRecordAdapter extends ApBase<RoomRechargeRecordHolder, RechargeDetailRecord> {
    public RoomRechargeRecordAdapter(Activity act, RecyclerView rv) {
        super(act, rv);
    }

    /**
     * Passes only this adapter; the holder's constructor supplies the layout.
     */
    @Override
    public RoomRechargeRecordHolder getVh(Activity act) {
        return new RoomRechargeRecordHolder(this);
    }


}
