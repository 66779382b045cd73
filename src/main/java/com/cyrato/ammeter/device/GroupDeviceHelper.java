/*
 * Resolves group membership, held as device-id lists on each Group, against the device table.
 * countDevices adds a group's own count to the counts of its subgroups, found by parent id,
 * recursing down the tree. getGroupDevices returns either the real devices that belong to no group
 * or the members of one group. removeDevicesFromGroups strips device ids from groups and saves the
 * groups it changed through GroupManager. Devices with the VIRTUAL_BY_DEVICE flag are left out of
 * both counts and single-group lists.
 */
package com.cyrato.ammeter.device;

import android.text.TextUtils;

import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.Group;
import com.cyrato.ammeter.enums.DeviceStatus;
import ammeter.enums.DeviceType;
import group.GroupManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 群组设备助手
 */
public class GroupDeviceHelper {
    private static GroupDeviceHelper instance;

    public static GroupDeviceHelper getInstance() {
        if(instance == null) {
            instance = new GroupDeviceHelper();
        }

        return instance;
    }

    /**
     * 列表中相同的元素，取其中的一个
     *
     * @param list  指定的列表，其中重复的元素也会被移除
     */
    private static List<String> distinct(List<String> list) {
        // Keeps the first copy of each id in order and also deletes later copies from the list
        // passed in, through the iterator. For example [a, b, a] returns [a, b] and leaves the
        // group's own list as [a, b].
        List<String> res = new ArrayList<>();
        for(Iterator<String> i = list.iterator(); i.hasNext();) {
            String s = i.next();
            if(res.contains(s)) {
                i.remove();
            } else {
                res.add(s);
            }
        }

        return res;
    }

    public long countDevices(String groupId, boolean isOnlineOnly) {
        // A device listed in both a group and one of its subgroups is counted once at each level.
        long cnt = countGroupDevices(groupId, isOnlineOnly);
        List<Group> subGroups = DATABASE.GroupDA().findAllByPid(groupId);
        if(subGroups == null || subGroups.size() == 0) {
            return cnt;
        }

        long x = 0;
        for(Group group : subGroups) {
            x += countDevices(group.getUuid(), isOnlineOnly);
        }

        return cnt + x;
    }

    private long countGroupDevices(String groupId, boolean isOnlineOnly) {
        if(TextUtils.isEmpty(groupId)) {
            return 0;
        }

        Group group = DATABASE.GroupDA().queryByUuid(groupId);
        // An unknown group, or one with no id list, counts as zero.
        if(group == null || group.DevIds == null) {
            return 0;
        }

        List<String> devIds = distinct(group.DevIds);
        int cnt = 0;
        for(String devId : devIds) {
            Device device = DATABASE.DeviceDA().queryByUuid(devId);
            // Ids with no device row are skipped; with isOnlineOnly false, every other
            // non-VIRTUAL_BY_DEVICE device is counted.
            if(device != null) {
                if(device.getVirtual() == DeviceType.VIRTUAL_BY_DEVICE.code) {
                    ;  // VIRTUAL_BY_DEVICE 的设备不纳入计数
                } else if(!isOnlineOnly || device.getStatus() == DeviceStatus.ONLINE.code) {
                    cnt++;
                }
            }
        }

        return cnt;
    }

    public List<Device> getGroupDevices(String groupUUID) {
        // An empty id, or the fixed id compared here, selects the devices that appear in no group.
        if(TextUtils.isEmpty(groupUUID) || "000000000000000000000000".equals(groupUUID)) {
            List<Group> groups = DATABASE.GroupDA().findAll();
            // This list starts with every real device and is trimmed in place down to those that
            // no group lists.
            List<Device> devices = DATABASE.DeviceDA().findAllReal();
            if(devices == null) return new ArrayList<>();

            for(Group group : groups) {
                if(group.DevIds == null) continue;
                for(String devId : group.DevIds) {
                    for(Device device : devices) {
                        if(devId.equals(device.getUuid())) {
                            // Breaking right after the removal ends the inner for-each before its
                            // iterator is used on the changed list.
                            devices.remove(device);
                            break;
                        }
                    }
                }
            }

            return devices;
        } else {
            List<Device> devices = new ArrayList<>();
            Group group = DATABASE.GroupDA().queryByUuid(groupUUID);
            if(group != null && group.getDevIds() != null) {
                // Iterating the deduplicated ids means a device listed twice in the group appears
                // once in the result.
                for(String devId : distinct(group.getDevIds())) {
                    Device device = DATABASE.DeviceDA().queryByUuid(devId);
                    if(device != null && device.getVirtual() != DeviceType.VIRTUAL_BY_DEVICE.code) {
                        devices.add(device);
                    }
                }
            }

            return devices;
        }
    }

    /**
     * 从所有群组中，移除该设备
     *
     * @param devices  被移除的设备的列表
     */
    public void removeDevicesFromGroups(List<Device> devices) {
        List<Group> groups = DATABASE.GroupDA().findAll();
        List<Group> groupToSave = new ArrayList<>();

        // Every device is checked against every group.
        for (Device device : devices) {
            for (Group group : groups) {
                if(group != null && group.getDevIds() != null) {
                    for (String s : group.getDevIds()) {
                        if (s.equals(device.getUuid())) {
                            // removeAll drops every copy of the id. The break leaves the for-each
                            // before its iterator sees the changed list.
                            group.getDevIds().removeAll(Collections.singletonList(s));
                            // A group that loses several devices is added once per device, so
                            // saveGroups can receive it more than once.
                            groupToSave.add(group);
                            break;
                        }
                    }
                }
            }
        }
        GroupManager.getInstance().saveGroups(groupToSave);

    }
}
