package com.cyrato.ammeter.ui.viewholder;

import android.annotation.SuppressLint;
import android.view.View;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Group;
import com.cyrato.ammeter.device.GroupDeviceHelper;
import com.cyrato.ammeter.ui._interface_.GroupOperator;
import com.cyrato.ammeter.ui.adpter.DeviceGroupSelectAdapter;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class GroupViewHolder2 extends BaseCardViewHolder<Group> {

    public<Ap extends ApBase> GroupViewHolder2(Ap adapter) {
        super(adapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(Group group, int position) {
        super.bind(group, position);

        String name = group.getTitle();
        nameText.setText(name);

        // Counts are queried on every bind, not cached. The row shows child groups, then online
        // over total devices, e.g. 3/5.
        long countDevice = GroupDeviceHelper.getInstance().countDevices(group.getUuid(), false);
        long countOnline = GroupDeviceHelper.getInstance().countDevices(group.getUuid(), true);
        long countGroup = DATABASE.GroupDA().countByPid(group.getUuid());

        countText.setText(mAct.getString(R.string.AM_group_) + countGroup + "\t\t"
                + mAct.getString(R.string.AM_device_)
                + countOnline + "/" + countDevice);

        // Requires a DeviceGroupSelectAdapter. Any other adapter fails with ClassCastException
        // here and in both click handlers.
        boolean selected = ((DeviceGroupSelectAdapter)mAdapter).selected(group, position);
        nextImage.setImageResource(selected ? R.drawable.rb_checked : R.drawable.rb_def);
        // The selection icon is visible only while status is 1.
        nextImage.setVisibility(GroupOperator.getInstance().status != 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // In status 1 a tap toggles selection through click(). Otherwise it goes on as a normal
        // item click.
        if (GroupOperator.getInstance().status == 1) {
            ((DeviceGroupSelectAdapter)mAdapter).click(data, position);
        } else {
            ((DeviceGroupSelectAdapter) mAdapter).onItemClick(data, position);
        }
    }

    /**
     * A long press is forwarded whatever the status.
     */
    @Override
    public boolean onLongClick(View v) {
        ((DeviceGroupSelectAdapter) mAdapter).onItemLongClick(data, position);
        return true;
    }
}
