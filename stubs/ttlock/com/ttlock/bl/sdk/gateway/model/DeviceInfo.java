/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.gateway.model.DeviceInfo for this project (the SDK is not served).
 * No real Bluetooth: nothing is scanned or found, and every lock operation reports failure.
 */
package com.ttlock.bl.sdk.gateway.model;

public class DeviceInfo {
    private String modelNum = "";
    private String hardwareRevision = "";
    private String firmwareRevision = "";

    public String getModelNum() { return modelNum; }
    public String getHardwareRevision() { return hardwareRevision; }
    public String getFirmwareRevision() { return firmwareRevision; }
}
