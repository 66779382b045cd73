/*
 * Ammeter row for a GroupDeviceSelectAdapter that adds a radio-style select image to the base
 * ammeter row. bind takes the checked state from the adapter and shows the image only while
 * GroupManager status is 1. In that mode a tap toggles selection; otherwise taps and long presses
 * go to the adapter's item handlers. Each handler casts mAdapter, so the adapter passed in must be
 * a GroupDeviceSelectAdapter.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Device;

import adapter.GroupDeviceSelectAdapter;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

import group.GroupManager;

public class VhAmmeterOld extends VhDeviceAmmeter {
    @BindView(R.id._iv_select)
    ImageView _iv_select;

    public <Ap extends ApBase> VhAmmeterOld(Ap adapter) {
        super(adapter);
        // This visibility lasts only until the first bind, which resets it from GroupManager
        // status.
        _iv_select.setVisibility(View.VISIBLE);
        // The base wires the long press only for a DeviceListAdapter.
        itemView.setOnLongClickListener(this);
    }
    @Override
    @SuppressLint("DefaultLocale")
    public void bind(Device data, int position) {
        super.bind(data, position);
        _iv_select.setImageResource(((GroupDeviceSelectAdapter)mAdapter).selected(data, position) ? R.drawable.rb_checked : R.drawable.rb_def);
        _iv_select.setVisibility(GroupManager.getInstance().status == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // With status 1 a tap picks or drops the row.
        if(GroupManager.getInstance().status == 1) {
            ((GroupDeviceSelectAdapter)mAdapter).toggleSelection(position);
        } else {
            ((GroupDeviceSelectAdapter)mAdapter).onItemClick(data, position);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        ((GroupDeviceSelectAdapter)mAdapter).onItemLongClick(data, position);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
