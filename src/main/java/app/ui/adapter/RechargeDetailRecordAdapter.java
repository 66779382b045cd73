/*
 * Shows RechargeDetailRecord items in a RecyclerView through ApBase, with one
 * VhRechargeDetailRecord holder per row, built here without a layout id.
 */
package app.ui.adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.adapter.VhRechargeDetailRecord;
import com.cyrato.ammeter.modle2.RechargeDetailRecord;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class RechargeDetailRecordAdapter extends ApBase<VhRechargeDetailRecord, RechargeDetailRecord> {

    public RechargeDetailRecordAdapter(Activity act, RecyclerView rv) {
        super(act, rv);
    }

    /**
     * Each holder is tied to this adapter; the act argument is not used.
     */
    @Override
    public VhRechargeDetailRecord getVh(Activity act) {
        return new VhRechargeDetailRecord(this);
    }

}
