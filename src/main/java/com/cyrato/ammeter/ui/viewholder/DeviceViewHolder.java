/*
 * Binds a selectable device row whose adapter must be a GroupDeviceSelectAdapter. The constructor
 * inflates the row layout and registers the holder as its own click and long-click listener. bind
 * draws the device and its selection mark, and the listeners hand taps back to the adapter.
 * GroupManager's shared status sets the mode: status 1 shows the selection marks and turns taps
 * into selection toggles.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Device;
import app.ammeter.util.MeterDeviceUtils;
import group.GroupManager;
import adapter.GroupDeviceSelectAdapter;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class DeviceViewHolder extends VhBase<Device> implements View.OnLongClickListener, View.OnClickListener {
    public TextView tvDeviceName;
    public TextView tvAddress;
    public ImageView ivIconNext;

    public ImageView ivDeviceState;


    public <Ap extends ApBase> DeviceViewHolder(Ap ap) {
        super(ap, R.layout.ir_device_normal);
        this.tvDeviceName = itemView.findViewById(R.id._tv_deviceName);
        this.tvAddress = itemView.findViewById(R.id._tv_address);
        this.ivDeviceState = itemView.findViewById(R.id._iv_deviceState);
        this.ivIconNext = itemView.findViewById(R.id._iv_iconNext);


        itemView.setOnLongClickListener(this);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bind(Device item, int position) {
        super.bind(item, position);
        // The adapter must be a GroupDeviceSelectAdapter, since the cast is made on every bind and
        // click.
        int select = ((GroupDeviceSelectAdapter) mAdapter).selected(item, position) ? R.drawable.rb_checked : R.drawable.rb_def;

        ivIconNext.setImageResource(select);
        // The mark is shown only in selection mode (status 1); in any other status it is gone.
        ivIconNext.setVisibility(GroupManager.getInstance().status == 1 ? View.VISIBLE : View.GONE);

        itemView.setTag(item);
        this.tvDeviceName.setText(item.getTitle());

        this.tvAddress.setText(item.getAddr());
        ivDeviceState.setImageResource(MeterDeviceUtils.getDeviceIcon(item));
    }

    @Override
    public void onClick(View v) {
        // Status is read at tap time, so a mode change also applies to taps on rows that were
        // bound earlier.
        if (GroupManager.getInstance().status == 1)
            ((GroupDeviceSelectAdapter) mAdapter).toggleSelection(position);
        else
            ((GroupDeviceSelectAdapter) mAdapter).onItemClick(data,position);
    }


    @Override
    public boolean onLongClick(View v) {
        ((GroupDeviceSelectAdapter) mAdapter).onItemLongClick(data,position);
        // Returning true consumes the long press, so the view does not also deliver it as a click.
        return true;
    }

}
