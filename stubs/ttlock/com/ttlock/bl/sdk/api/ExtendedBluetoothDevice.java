/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.api.ExtendedBluetoothDevice for this project (the SDK is not served).
 * No real Bluetooth: nothing is scanned or found, and every lock operation reports failure.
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
}
