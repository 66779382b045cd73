/*
 * Builds the body for a manually assembled virtual group: cid, title, tag, the virtual device type
 * code, and a "local" map from each device uuid to its pid.
 */
package com.cyrato.ammeter.request.body;

import com.cyrato.ammeter.db2.entity.Device;
import ammeter.enums.DeviceType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;

/**
 * 虚拟组，手动添加的设备信息
 */
public class VirtualGroupBody {

    private String cid;
    private String title;
    private String tag;
    private List<Device> devices;

    public VirtualGroupBody(String cid, String title, String tag, List<Device> devices) {
        this.cid = cid;
        this.title = title;
        this.tag = tag;
        this.devices = devices;
    }

    public Object toJson() {

        Map<String, Object> dict = new HashMap<>();
        dict.put("cid", cid);
        dict.put("title", title);
        // The code is fixed, so every body built here is marked virtual regardless of its input.
        dict.put("virtual", DeviceType.VIRTUAL_DEVICE.code);
        dict.put("tag", tag);
        Map<String, Object> deviceMap = new HashMap<>();
        // A null list sends an empty map; a repeated uuid keeps only the last pid.
        if (devices != null) {
            for (Device device : devices) {
                deviceMap.put(device.getUuid(), device.getPid());
            }
        }
        dict.put("local", deviceMap);

        return JSON.toJSON(dict);
    }
}
