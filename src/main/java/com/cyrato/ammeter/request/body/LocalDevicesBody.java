/*
 * Builds a request body holding uuid, cid and a "local" map from each device uuid to its pid,
 * returned through a.a.
 */
package com.cyrato.ammeter.request.body;

import com.cyrato.ammeter.db2.entity.Device;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import e.a.a.a;

public class LocalDevicesBody {
    private String uuid;
    private String cid;
    private List<Device> devices;

    public LocalDevicesBody(String uuid, String cid, List<Device> devices) {
        this.uuid = uuid;
        this.cid = cid;
        this.devices = devices;
    }

    public Object toJson() {

        Map<String, Object> dict = new HashMap<>();

        dict.put("uuid", uuid);
        dict.put("cid", cid);
        Map<String, Object> deviceMap = new HashMap<>();
        // A null list still sends an empty "local" map; devices sharing a uuid keep only the last
        // pid, since HashMap.put overwrites.
        if (devices != null) {
            for (Device device : devices) {
                deviceMap.put(device.getUuid(), device.getPid());
            }
        }
        dict.put("local", deviceMap);
        return a.a(dict);
    }
}
