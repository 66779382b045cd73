/*
 * Card row for a group: bind shows the title, the countByPid value for the group's uuid and device
 * counts from GroupService, then sets the selection indicator from the GroupDeviceSelectAdapter.
 * GroupManager's status decides whether the indicator is shown and whether a tap toggles selection
 * or goes through as an item click.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.annotation.SuppressLint;
import android.view.View;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Group;
import app.ammeter.util.GroupService;
import group.GroupManager;
import adapter.GroupDeviceSelectAdapter;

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

        // The two recursive counts differ only in the flag. The result for false is shown after
        // the slash and the result for true before it.
        long countDevice = GroupService.getInstance().countOnlineDevicesRecursive(group.getUuid(), false);
        long countOnline = GroupService.getInstance().countOnlineDevicesRecursive(group.getUuid(), true);
        long countGroup = DATABASE.GroupDA().countByPid(group.getUuid());

        // With countGroup 2, countOnline 5 and countDevice 8, the text is the group label, 2, two
        // tabs, the device label and 5/8.
        countText.setText(mAct.getString(R.string.AM_group_) + countGroup + "\t\t"
                + mAct.getString(R.string.AM_device_)
                + countOnline + "/" + countDevice);

        // Requires a GroupDeviceSelectAdapter. Any other adapter fails with ClassCastException
        // here and in both click handlers.
        boolean selected = ((GroupDeviceSelectAdapter)mAdapter).selected(group, position);
        nextImage.setImageResource(selected ? R.drawable.rb_checked : R.drawable.rb_def);
        // The indicator is visible only while status equals 1, the same state in which onClick
        // toggles selection.
        nextImage.setVisibility(GroupManager.getInstance().status != 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // In status 1 a tap toggles selection through toggleSelection(). Otherwise it goes on as a
        // normal item click.
        if (GroupManager.getInstance().status == 1) {
            ((GroupDeviceSelectAdapter)mAdapter).toggleSelection(position);
        } else {
            ((GroupDeviceSelectAdapter) mAdapter).onItemClick(data, position);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        ((GroupDeviceSelectAdapter) mAdapter).onItemLongClick(data, position);
        return true;
    }
}
