/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.entity.ControlLockResult for this project (the SDK is not served).
 * No real Bluetooth: nothing is scanned or found, and every lock operation reports failure.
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
