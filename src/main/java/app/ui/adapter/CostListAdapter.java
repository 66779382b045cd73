/*
 * Shows CostDto items in a RecyclerView through the ApBase base, with one VhCostList holder per
 * row.
 */
package app.ui.adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.adapter.VhCostList;
import com.cyrato.ammeter.modle2.CostDto;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class CostListAdapter extends ApBase<VhCostList, CostDto> {

    public CostListAdapter(Activity act, RecyclerView rv) {
        super(act, rv);
    }

    /**
     * Builds a holder bound to this adapter; act is ignored.
     */
    @Override
    public VhCostList getVh(Activity act) {
        return new VhCostList(this);
    }

}
