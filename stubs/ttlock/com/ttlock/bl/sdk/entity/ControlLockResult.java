/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.entity.ControlLockResult for this project (the SDK is not served).
 * Part of the stand-in lock and gateway of api.TTLockClient and gateway.api.GatewayClient.
 */
package com.ttlock.bl.sdk.entity;

public class ControlLockResult {
    public int controlAction;
    public int battery;
    public long uniqueid;
    public long lockTime;

    @Override
    public String toString() {
        return "ControlLockResult{controlAction=" + controlAction + ", battery=" + battery + "}";
    }
}
