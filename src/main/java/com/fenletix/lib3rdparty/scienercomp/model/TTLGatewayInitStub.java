/*
 * Builds the two request bodies for registering a gateway after setup. The constructor snapshots
 * the gateway id, BLE address, protocol version, RSSI, network name and DeviceInfo revisions into
 * one params map, and stamps RssiUpdateDate with the current time. getCyraToBody nests that whole
 * map under "expand" together with the house code, device name and signed-in user id.
 * getFenleTixBody instead copies a subset of the same entries to top-level keys and adds the
 * device name as GatewayName.
 */
package com.fenletix.lib3rdparty.scienercomp.model;

import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;
import com.ttlock.bl.sdk.gateway.model.DeviceInfo;

import app.format.DeviceStore;

import java.util.HashMap;
import java.util.Map;

public class TTLGatewayInitStub {

    public final String housecode;

    private final Map<String, Object> params;

    private final ExtendedBluetoothDevice device;

    /**
     * device and deviceInfo are dereferenced here, so both must be non-null.
     */
    public TTLGatewayInitStub(String housecode, int gatewayId, String networkName, ExtendedBluetoothDevice device, DeviceInfo deviceInfo) {
        this.housecode = housecode;
        this.device = device;
        this.params = new HashMap<>();
        // Params.
        params.put("GatewayId", gatewayId);
        params.put("GatewayMac", device.getAddress());
        params.put("GatewayVersion", device.getProtocolVersion());
        params.put("NetworkName", networkName);
        // LockNum starts at 0 and IsOnline at 1, and nothing in this class changes them
        // afterwards.
        params.put("LockNum", 0);
        params.put("IsOnline", 1);
        params.put("Rssi", device.getRssi());
        // Update Time.
        params.put("RssiUpdateDate", System.currentTimeMillis());
        params.put("ModelNum", deviceInfo.getModelNum());
        params.put("HardwareRevision", deviceInfo.getHardwareRevision());
        params.put("FirmwareRevision", deviceInfo.getFirmwareRevision());
    }

    public Object getCyraToBody() {
        HashMap<String, Object> body = new HashMap<>();
        body.put("hid", housecode);
        // The params map itself is placed in the body, so edits to the returned "expand" map also
        // change what later calls send.
        body.put("expand", params);
        body.put("title", device.getName());
        // The user id is read from DeviceStore on each call, not captured in the constructor.
        body.put("userid", DeviceStore.getAuthState().getUserId());
        return body;
    }

    public Map<String, Object> getFenleTixBody() {
        HashMap<String, Object> body = new HashMap<>();
        body.put("GatewayId", params.get("GatewayId"));
        body.put("GatewayMac", params.get("GatewayMac"));
        body.put("ModelNum", params.get("ModelNum"));
        body.put("HardwareRevision", params.get("HardwareRevision"));
        body.put("FirmwareRevision", params.get("FirmwareRevision"));
        body.put("NetworkName", params.get("NetworkName"));
        // Read from the device at call time rather than from params.
        body.put("GatewayName", device.getName());
        return body;
    }
}
