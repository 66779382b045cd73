/*
 * Lists CostDto items in a RecyclerView, with ApBase holding the data and VhCostList creating and
 * filling every row.
 */
package com.cyrato.ammeter.adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.modle2.CostDto;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class CostListAdapter extends ApBase<VhCostList, CostDto> {
    public CostListAdapter(Activity act, RecyclerView rv) {
        super(act, rv);
    }

    @Override
    public VhCostList getVh(Activity activity) {
        return new VhCostList(this);
    }
}
