/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.entity.DeviceInfo for this project (the SDK is not served).
 * No real Bluetooth: nothing is scanned or found, and every lock operation reports failure.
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
