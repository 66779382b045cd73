/*
 * Shows the child groups and devices of one group (or of a fixed parent id when no group is given)
 * as a selectable list, with groups first and devices after. Checks are kept in a boolean array
 * indexed by adapter position: index i below the group count maps to groups.get(i), and a later
 * index maps to devices.get(i - groupCount). Every helper that reads checked relies on that
 * layout. The GroupOperator singleton carries state out of this adapter: commitSelection stores
 * the checked groups, the checked devices and the current group there. While the operator's status
 * is 2, the list hides devices and drops the stored child groups from the group they were taken
 * from. onActionSelected dispatches three actions: reload (0), single select (1) and commit (2).
 */
package com.cyrato.ammeter.ui.adpter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.Group;
import com.cyrato.ammeter.device.DeviceComparator;
import com.cyrato.ammeter.device.GroupDeviceHelper;
import ammeter.enums.DeviceType;
import com.cyrato.ammeter.ui._interface_.GroupActionCallback;
import com.cyrato.ammeter.ui._interface_.GroupOperator;
import com.cyrato.ammeter.ui._interface_.GroupStatusListener;
import com.cyrato.ammeter.ui.viewholder.DeviceViewHolder;
import com.cyrato.ammeter.ui.viewholder.GroupViewHolder2;
import com.cyrato.ammeter.ui.viewholder.VhAmmeterOld;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rose.android.jlib.kit.data.JACKSON;
import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.Ap2SelectBase;

public class DeviceGroupSelectAdapter extends Ap2SelectBase<Object> implements GroupActionCallback {
    private Group currentGroup;
    private List<Group> groups;
    private List<Device> devices;

    private GroupStatusListener checkListener;
    private boolean[] checked;
    private int checkedCount;

    public DeviceGroupSelectAdapter(Activity activity, RecyclerView rv) {
        super(activity, rv);
    }

    public void loadGroup(Group group) {
        if (group == null) {
            setGroups(DATABASE.GroupDA().findAllByPid("000000000000000000000000"));
            setDevices(GroupDeviceHelper.getInstance().getGroupDevices("000000000000000000000000"));
        } else {
            setGroups(DATABASE.GroupDA().findAllByPid(group.getUuid()));
            setDevices(GroupDeviceHelper.getInstance().getGroupDevices(group.getUuid()));
        }

        DeviceComparator deviceComparator = new DeviceComparator();
        // Devices are sorted before the data list is built, so device positions follow
        // DeviceComparator order, and devices.get(i - groupCount) resolves against that same
        // order.
        Collections.sort(devices, deviceComparator);

        currentGroup = group;
        // removeDeletedGroups compares against currentGroup, so it must run after the assignment
        // above and before the data list is built, so that filtered groups never reach the
        // adapter.
        removeDeletedGroups();
        List<Object> groupAddrDetail = new ArrayList<>();
        if (groups != null) {
            groupAddrDetail.addAll(groups);
        }
        if (devices != null) {
            groupAddrDetail.addAll(devices);
        }
        // The data list is groups followed by devices, which matches the index arithmetic used by
        // every check helper.
        setData(groupAddrDetail);
    }

    private void removeDeletedGroups() {
        GroupOperator operator = GroupOperator.getInstance();
        // Filtering happens only while the operator's status is 2 and it holds at least one child
        // group.
        if (operator.status == 2 && operator.childGroups != null && operator.childGroups.size() > 0) {
            Group group = operator.group;
            // The shown group counts as the operator's group when it is the same instance (this
            // includes both being null) or when it has the same uuid.
            if (groups != null && (currentGroup == group || (currentGroup != null && group != null && group.getUuid().equals(currentGroup.getUuid())))) {
                for (Group childGp : operator.childGroups) {
                    for (Group g : groups) {
                        if (g.getUuid().equals(childGp.getUuid())) {
                            // Breaking right after the removal keeps the for-each loop from
                            // advancing over a modified list, which would throw
                            // ConcurrentModificationException.
                            groups.remove(g);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(Object rp, int pos) {
        click(rp, pos);
    }

    @Override
    public void onItemLongClick(Object rp, int pos) {
    }

    public Group getSelectedGroup() {
        List<String> devids = new ArrayList<>();
        int gsCount = getGroupCount();
        int devCount = getDeviceCount();
        for (int i = 0; i < devCount; i++) {
            // Device i sits at position i + gsCount. With 2 groups and 3 devices, device 1 is
            // checked[3]. Positions past the end of checked are treated as unchecked.
            if (i + gsCount < checked.length && checked[i + gsCount]) {
                devids.add(devices.get(i).getUuid());
            }
        }
        //修改group的data
        if (currentGroup == null) return null;
        Group g = JACKSON.parseObject(currentGroup, Group.class);
        List<String> groupDevids = g.getDevIds();
        // Each checked device id is removed once from the copy's id list, so the returned group
        // keeps only the ids that were not checked. The break again avoids modifying the list
        // mid-iteration.
        for (String devid : devids) {
            for (String gId : groupDevids) {
                if (devid.equals(gId)) {
                    groupDevids.remove(gId);
                    break;
                }
            }
        }
        g.setDevIds(groupDevids);
        return g;
    }

    public Object getFirstChecked() {
        int gsCount = getGroupCount();
        // The scan runs in position order, so a checked group is always returned before any
        // checked device.
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                if (i < gsCount) {
                    return groups.get(i);
                } else {
                    return devices.get(i - gsCount);
                }
            }
        }
        return null;
    }

    public boolean hasCheckedGroupWithChildren() {
        int gsCount = getGroupCount();
        List<Group> checkedGroups = new ArrayList<>();
        for (int i = 0; i < gsCount; i++) {
            if (checked[i]) {
                // Returns true at the first checked group that has at least one child group in the
                // database.
                if (DATABASE.GroupDA().countByPid(groups.get(i).getUuid()) > 0) {
                    return true;
                }
            }

        }
        return false;
    }

    public void commitSelection() {
        List<Group> checkedGroups = new ArrayList<>();
        List<Device> checkedDevices = new ArrayList<>();
        int gsCount = getGroupCount();
        // The checked array is split at gsCount into group and device lists, which are handed to
        // the operator below.
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                if (i < gsCount) {
                    checkedGroups.add(groups.get(i));
                } else {
                    checkedDevices.add(devices.get(i - gsCount));
                }
            }
        }
        GroupOperator operator = GroupOperator.getInstance();
        operator.devices = checkedDevices;
        operator.childGroups = checkedGroups;

        operator.group = new Group();
        if (currentGroup != null) {
            // The current group is re-read from the database by uuid before it is stored on the
            // operator.
            currentGroup = DATABASE.GroupDA().queryByUuid(currentGroup.getUuid());
        }
        operator.group = currentGroup;
        // removeDeletedGroups now sees the operator just filled in. If it drops groups, positions
        // shift, so checks restart with a fresh array. For example, with status 2 and 4 groups, 2
        // of them checked and removed, the array becomes 2 falses and checkedCount 0.
        int groupCountBefore = getGroupCount();
        removeDeletedGroups();
        if (getGroupCount() != groupCountBefore) {
            checked = new boolean[getItemCount()];
            checkedCount = 0;
        }
        this.notifyDataSetChanged();
    }

    private int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    private int getDeviceCount() {
        return devices == null ? 0 : devices.size();
    }

    @Override
    public int getItemCount() {
        // In status 2 only groups are counted, so device rows are never bound.
        if (GroupOperator.getInstance().status == 2) {
            return getGroupCount();
        } else {
            return getGroupCount() + getDeviceCount();
        }
    }

    @Override
    protected VhBase<Object> getVh(Activity act, int viewType) {
        // These codes are the ones getViewType returns. Any other code yields null.
        if (viewType == 195) {
            return (VhBase<Object>) (VhBase<?>) new VhAmmeterOld(this);
        } else if (viewType == 193) {
            return (VhBase<Object>) (VhBase<?>) new GroupViewHolder2(this);
        } else if (viewType == 194) {
            return (VhBase<Object>) (VhBase<?>) new DeviceViewHolder(this);
        }
        return null;
    }

    @Override
    protected int getViewType(int pos, Object rp) {
        int gsCount = getGroupCount();
        // Positions below the group count are group rows. Positions past the group count with no
        // device list, or past the device list's end, use the old ammeter holder (195). Otherwise
        // AMMETER devices get 195 and every other device type gets 194.
        if (pos < gsCount) {
            return 193;
        } else if (devices == null) {
            return 195;
        } else {
            int devIndex = pos - gsCount;
            if (devIndex >= devices.size()) {
                return 195;
            } else {
                Device dev = devices.get(devIndex);
                if (dev.getDevType() == DeviceType.AMMETER.code) {
                    return 195;
                } else {
                    return 194;
                }
            }
        }
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }

    @Override
    public void onActionSelected(int actionId, int actionParam) {
        switch (actionId) {
            case 0:
                // Reloading re-runs removeDeletedGroups against the current operator state. The
                // checked array is left as it is.
                loadGroup(currentGroup);
                break;
            case 1:
                // actionParam is an adapter position. A fresh array clears every other check, so
                // exactly one row stays selected.
                checked = new boolean[getItemCount()];
                checked[actionParam] = true;
                checkedCount = 1;
                this.notifyDataSetChanged();
                break;
            case 2:
                commitSelection();
                break;
        }

    }

    public void toggleChecked(int pos) {
        // Positions outside the array change nothing, but the list is still refreshed. The
        // listener receives the new total after each toggle.
        if (pos < checked.length) {
            checked[pos] = !checked[pos];
            if (checked[pos]) {
                checkedCount++;
            } else {
                checkedCount--;
            }
            if (checkListener != null) {
                checkListener.onStatusChanged(checkedCount);
            }
        }
        this.notifyDataSetChanged();
    }

    public void setCheckListener(GroupStatusListener listener) {
        this.checkListener = listener;
    }

    public List<String> getCheckedUuids() {
        int gsCount = getGroupCount();
        List<String> checkedUuids = new ArrayList<>();
        // Only group positions are scanned, so checked devices never appear in this result.
        for (int i = 0; i < gsCount; i++) {
            if (checked[i]) {
                checkedUuids.add(groups.get(i).getUuid());
            }
        }
        return checkedUuids;
    }
}
