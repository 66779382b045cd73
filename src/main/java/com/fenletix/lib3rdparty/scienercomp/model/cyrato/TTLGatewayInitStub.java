/*
 * Builds a request body for registering a gateway. The constructor fills a parameter map from the
 * gateway id, network name, scanned Bluetooth device and revision object. getBody later wraps that
 * map with hid, the device name and a user id.
 */
package com.fenletix.lib3rdparty.scienercomp.model.cyrato;

import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

import e.f.a.a.r0;
import e.g.a.a.d.b;

import java.util.HashMap;
import java.util.Map;

/**
 * 网关初始化
 *
 */

public class TTLGatewayInitStub {

    private final String hid;
    private final ExtendedBluetoothDevice device;
    private final Map<String, Object> params;

    public TTLGatewayInitStub(String hid, int gwid, String ssid, ExtendedBluetoothDevice device, b rev) {

        this.hid = hid;
        this.device = device;

        // device and rev must be non-null, because their getters are called here.
        params = new HashMap<>();
        params.put("GatewayId", gwid);
        params.put("GatewayMac", device.getAddress());
        params.put("GatewayVersion", device.getProtocolVersion());
        params.put("NetworkName", ssid);
        // New gateways start with a lock count of 0 and an online flag of 1.
        params.put("LockNum", 0);
        params.put("IsOnline", 1);
        params.put("Rssi", device.getRssi());
        // Timestamp in epoch milliseconds, taken when the stub is built, not when getBody is
        // called.
        params.put("RssiUpdateDate", System.currentTimeMillis());
        params.put("ModelNum", rev.c());
        params.put("HardwareRevision", rev.b());
        params.put("FirmwareRevision", rev.a());
    }

    /**
     * Each call makes a new outer map, but the same params map is placed under "expand" every
     * time.
     */
    public Object getBody(){
        Map<String, Object> body = new HashMap<>();
        body.put("hid", hid);
        body.put("expand", params);
        body.put("title", device.getName());
        body.put("userid", r0.a().a());
        return body;
    }
}
