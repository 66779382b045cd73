/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.entity.LockData for this project (the SDK is not served).
 * No real Bluetooth: nothing is scanned or found, and every lock operation reports failure.
 */
package com.ttlock.bl.sdk.entity;

public class LockData {
    public String lockMac;
    public String lockName;

    public String toJson() {
        return "{}";
    }
}
