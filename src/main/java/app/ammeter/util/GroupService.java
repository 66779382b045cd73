/*
 * Reads and updates group membership, where each group stores its members as a list of device
 * uuids (DevIds) and may have child groups found through their pid. Counting devices and listing a
 * named group look up each uuid in the device table, skip repeats and rows that no longer exist,
 * and leave out devices of the VIRTUAL_BY_DEVICE kind. Counting also walks child groups
 * recursively. Removing devices strips their uuids from each group that holds them and saves only
 * the changed groups through GroupManager.
 */
package app.ammeter.util;

import android.text.TextUtils;

import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.Group;

import ammeter.enums.DeviceState;
import ammeter.enums.DeviceType;

import group.GroupManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Service for managing device groups and group-level device counting.
 */
public class GroupService {

    private static GroupService instance;

    public static GroupService getInstance(){
        if(instance == null){
            instance = new GroupService();
        }
        return instance;
    }

    /**
     * Returns the uuids in first-seen order without repeats, and also removes the repeats from the
     * passed list itself, so a group's DevIds is deduplicated in place; for example [a, b, a]
     * yields [a, b] and leaves the input as [a, b].
     */
    private static List<String> distinctUuids(List<String> uids) {
        List<String> list = new ArrayList<>();
        for (Iterator<String> it = uids.iterator(); it.hasNext(); ) {
            String uid = it.next();
            if (list.contains(uid)) {
                it.remove();
            } else {
                list.add(uid);
            }
        }
        return list;
    }

    /**
     * An empty uuid or an unknown group counts 0; with onlineOnly false, every existing device
     * counts whatever its status.
     */
    private long countGroupOnlineDevices(String groupUuid, boolean onlineOnly) {
        long count = 0;
        if (TextUtils.isEmpty(groupUuid)) {
            return count;
        }
        Group g = DATABASE.GroupDA().queryByUuid(groupUuid);
        if (g != null) {
            if (g.DevIds != null) {
                List<String> devIds = distinctUuids(g.DevIds);
                for (String devUuid : devIds) {
                    Device device = DATABASE.DeviceDA().queryByUuid(devUuid);
                    // Uuids whose device row is gone are skipped rather than counted.
                    if (device == null || device.getVirtual() == DeviceType.VIRTUAL_BY_DEVICE.code) {
                        continue;
                    }
                    if (onlineOnly && device.getStatus() != DeviceState.ONLINE.code) {
                        continue;
                    }
                    count++;
                }

            }
        }

        return count;
    }

    /**
     * Recursively counts devices in a group and all its descendant subgroups.
     *
     * @param groupUuid the group UUID
     * @param onlineOnly if true, count only online devices
     * @return total count of devices in group and subgroups
     */
    public long countOnlineDevicesRecursive(String groupUuid, boolean onlineOnly) {
        long count = countGroupOnlineDevices(groupUuid, onlineOnly);

        // Each child group adds its own subtree's total, so a group with 2 devices whose single
        // child holds 3 gives 5.
        List<Group> groups = DATABASE.GroupDA().findAllByPid(groupUuid);
        if (groups != null && groups.size() != 0) {
            for (Group group : groups) {
                count += countOnlineDevicesRecursive(group.getUuid(), onlineOnly);
            }
        }

        return count;
    }

    /**
     * Gets all devices belonging to a group.
     *
     * @param uuid the group UUID (null or zero returns all ungrouped devices)
     * @return list of devices in the group
     */
    public List<Device> getGroupDevices(String uuid) {
        List<Device> devices;
        // This branch returns the real devices that appear in no group's DevIds.
        if (TextUtils.isEmpty(uuid) || "000000000000000000000000".equals(uuid)) {
            devices = new ArrayList<>();
            // 查询所有群组
            List<Group> groups = DATABASE.GroupDA().findAll();
            // 查询所有的真实设备
            List<Device> aDevices = DATABASE.DeviceDA().findAllReal();
            // 如果为null就返回空集合
            if (aDevices == null) {
                return devices;
            }
            // 将每个群组的设备给移除
            for (Group group : groups) {
                if (group.DevIds == null) continue;
                for (String devUuid : group.DevIds) {
                    for (Device device : aDevices) {
                        if (devUuid.equals(device.getUuid())) {
                            // Removing from the list being iterated works only because the loop
                            // breaks right after; one device is dropped per matching uuid.
                            aDevices.remove(device);
                            break;
                        }
                    }
                }
            }
            return aDevices;
        } else {
            // 查询该群组下的设备
            devices = new ArrayList<>();
            Group group = DATABASE.GroupDA().queryByUuid(uuid);
            if (group != null && group.getDevIds() != null) {
                // Deduplicated first, so a uuid listed twice yields the device once.
                List<String> uuids = distinctUuids(group.getDevIds());
                for (String uid : uuids) {
                    Device device = DATABASE.DeviceDA().queryByUuid(uid);
                    if (device != null && device.getVirtual() != DeviceType.VIRTUAL_BY_DEVICE.code) {
                        devices.add(device);
                    }
                }

            }
        }

        return devices;
    }

    /**
     * Removes devices from groups during device deletion.
     *
     * @param deletedDevices List of devices to remove from groups
     */
    public void removeDevicesFromGroups(List<Device> deletedDevices) {
        List<Group> groups = DATABASE.GroupDA().findAll();
        List<Group> groupList = new ArrayList<>();
        for (Device device : deletedDevices) {
            for (Group group : groups) {
                if(group == null||group.getDevIds() == null) continue;
                for (String uuid : group.getDevIds()) {
                    if (uuid.equals(device.getUuid())) {
                        // removeAll drops every copy of the uuid, and the break stops iteration
                        // over a list that has just been changed.
                        group.getDevIds().removeAll(Collections.singletonList(uuid));
                        groupList.add(group);
                        break;
                    }
                }
            }
        }
        // Called even when no group changed, in which case the list is empty.
        GroupManager.getInstance().saveGroups(groupList);
    }
}
