/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.callback.SetLockTimeCallback for this project (the SDK is not served).
 * No real Bluetooth: nothing is scanned or found, and every lock operation reports failure.
 */
package com.ttlock.bl.sdk.callback;

public interface SetLockTimeCallback extends LockCallback {
    void onSetTimeSuccess();
}
