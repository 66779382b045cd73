/*
 * A singleton, created on first use, over DATABASE.DeviceDA() for deleting and inserting devices.
 * The delete-by-id methods first load the matching devices, then delete them, then pass the loaded
 * list to GroupDeviceHelper so their ids are removed from every group. Inserts are wrapped in an
 * Observable, so the database write happens only when it is subscribed to, on the subscribing
 * thread.
 */
package com.cyrato.ammeter.device;

import android.text.TextUtils;

import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import ammeter.enums.DeviceType;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;
import java.util.Set;

import rose.android.jlib.kit.data.JACKSON;

public class DeviceRepository {
    private static DeviceRepository instance;

    public static DeviceRepository getInstance() {
        if(instance == null) {
            instance = new DeviceRepository();
        }

        return instance;
    }

    public void deleteByPid(String cid) {
        // A null or empty id returns without touching the database or the groups.
        if(cid == null || TextUtils.isEmpty(cid)){
            return;
        }else {
            // Devices are loaded before the delete because the group cleanup needs their uuids,
            // which can no longer be queried once the rows are gone.
            List<Device> devices = DATABASE.DeviceDA().findAllByPid(cid);
            DATABASE.DeviceDA().delByPid(cid);
            GroupDeviceHelper.getInstance().removeDevicesFromGroups(devices);
        }
    }

    public Observable<List<Device>> importFromJson(String json) {
        // The JSON must be an array of Device objects; the parsed list is inserted when the
        // returned Observable is subscribed.
        List<Device> devices = JACKSON.parseArray(json, Device.class);
        return insertDevices(devices);
    }

    public void deleteByCid(String cid) {
        if(cid == null || TextUtils.isEmpty(cid)){
            return;
        }else {
            List<Device> devices = DATABASE.DeviceDA().findAllByCid(cid);
            DATABASE.DeviceDA().delByCid(cid);
            GroupDeviceHelper.getInstance().removeDevicesFromGroups(devices);
        }
    }

    public Observable<List<Device>> insertDevices(List<Device> devices) {
        // The filter always passes, so the same list is emitted after the insert; each new
        // subscription runs the insert again.
        return Observable.just(devices).filter(devices1 -> {
            devices1.isEmpty();
            DATABASE.DeviceDA().insert(devices1);
            return true;
        });
    }

    public void deleteDevice(Device device) {
        if(device == null) return;
        // For a virtual device, each key of its local map is a device id that is set back to
        // physical before the virtual row is removed.
        if(device.getVirtual() == DeviceType.VIRTUAL_DEVICE.code) {
            Map localVirtualDevs = device.getLocal();
            if(localVirtualDevs != null) {
                for(String did : (Set<String>) localVirtualDevs.keySet()) {
                    DATABASE.DeviceDA().updateVirtualByDevId(did, DeviceType.PHYSICAL_DEVICE.code);
                }
            }
        }
        // Non-virtual devices go straight to the delete by uuid.
        DATABASE.DeviceDA().delByUuid(device.getUuid());
    }

}
