/*
 * Builds the request body that registers a gateway found over Bluetooth. The constructor fills an
 * expand map with the gateway id, the network name, the device's address, protocol version and
 * RSSI, the current time in milliseconds, and the values of version's c(), b() and a(); it also
 * sets LockNum to 0 and IsOnline to 1. getBody wraps that map in a new outer map on each call,
 * together with hid, the device name as title and a.c() as userid.
 */
package com.cyrato.ammeter.api.holder;

import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

import e.e.a.b.a;
import e.f.a.a.d.b;

import java.util.HashMap;
import java.util.Map;

public class TTLGatewayInitStub {
    
    private final ExtendedBluetoothDevice device;
    private final String hid;
    private final Map<String, Object> params;

    public TTLGatewayInitStub(String hid, int gwId, String name, ExtendedBluetoothDevice device, b version) {
        this.hid = hid;
        this.device = device;

        params = new HashMap<>();
        params.put("GatewayId", gwId);
        params.put("GatewayMac", device.getAddress());
        params.put("GatewayVersion", device.getProtocolVersion());
        params.put("NetworkName", name);
        params.put("LockNum", 0);
        params.put("IsOnline", 1);
        params.put("Rssi", device.getRssi());
        params.put("RssiUpdateDate", System.currentTimeMillis());
        params.put("ModelNum", version.c());
        params.put("HardwareRevision", version.b());
        params.put("FirmwareRevision", version.a());
    }

    public Object getBody() {
        Map<String, Object> body = new HashMap<>();

        body.put("hid", hid);
        body.put("expand", params);
        body.put("title", device.getName());
        body.put("userid", a.c());

        return body;
    }
}
