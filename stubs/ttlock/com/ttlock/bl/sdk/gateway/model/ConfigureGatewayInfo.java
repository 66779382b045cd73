/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.gateway.model.ConfigureGatewayInfo for this project (the SDK is not served).
 * Part of the stand-in lock and gateway of api.TTLockClient and gateway.api.GatewayClient.
 */
package com.ttlock.bl.sdk.gateway.model;

public class ConfigureGatewayInfo {
    public int uid;
    public String userPwd;
    public String ssid;
    public String wifiPwd;
    public String plugName;
}
