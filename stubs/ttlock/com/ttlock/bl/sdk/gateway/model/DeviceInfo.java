/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.gateway.model.DeviceInfo for this project
 * (the SDK is not served): what an initialised gateway reports of itself.
 */
package com.ttlock.bl.sdk.gateway.model;

public class DeviceInfo {
    private final String modelNum;
    private final String hardwareRevision;
    private final String firmwareRevision;

    public DeviceInfo(String modelNum, String hardwareRevision, String firmwareRevision) {
        this.modelNum = modelNum;
        this.hardwareRevision = hardwareRevision;
        this.firmwareRevision = firmwareRevision;
    }

    public String getModelNum() { return modelNum; }
    public String getHardwareRevision() { return hardwareRevision; }
    public String getFirmwareRevision() { return firmwareRevision; }
}
