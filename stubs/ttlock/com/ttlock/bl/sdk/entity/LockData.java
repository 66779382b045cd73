/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.entity.LockData for this project (the SDK is not served).
 * Part of the stand-in lock and gateway of api.TTLockClient and gateway.api.GatewayClient.
 */
package com.ttlock.bl.sdk.entity;

public class LockData {
    public String lockMac;
    public String lockName;

    public String toJson() {
        return json != null ? json : "{}";
    }

    /** The lock data string that initialising the stand-in lock gave, kept whole for toJson. */
    private String json;

    public static LockData fromJson(String json) {
        LockData data = new LockData();
        data.json = json;
        return data;
    }
}
