/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.entity.DeviceInfo for this project (the SDK is not served).
 * Part of the stand-in lock and gateway of api.TTLockClient and gateway.api.GatewayClient.
 */
package com.ttlock.bl.sdk.entity;

public class DeviceInfo {
    private String deviceInfo = "";

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
