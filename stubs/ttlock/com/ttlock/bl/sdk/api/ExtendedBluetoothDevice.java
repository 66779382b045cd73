/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.api.ExtendedBluetoothDevice for this project (the SDK is not served).
 * A lock or gateway found by a scan of the stand-in (TTLockClient, GatewayClient); one device per
 * address.
 */
package com.ttlock.bl.sdk.api;

public class ExtendedBluetoothDevice {
    private String address = "";
    private String name = "";
    private int rssi;
    private boolean settingMode;
    private int protocolVersion;
    private int gatewayType;

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getRssi() { return rssi; }
    public void setRssi(int rssi) { this.rssi = rssi; }
    public boolean isSettingMode() { return settingMode; }
    public void setSettingMode(boolean settingMode) { this.settingMode = settingMode; }
    public int getProtocolVersion() { return protocolVersion; }
    public int getGatewayType() { return gatewayType; }
    public void setGatewayType(int gatewayType) { this.gatewayType = gatewayType; }
    public void setProtocolVersion(int protocolVersion) { this.protocolVersion = protocolVersion; }

    @Override
    public boolean equals(Object o) {
        return o instanceof ExtendedBluetoothDevice && address.equals(((ExtendedBluetoothDevice) o).address);
    }

    @Override
    public int hashCode() { return address.hashCode(); }
}
