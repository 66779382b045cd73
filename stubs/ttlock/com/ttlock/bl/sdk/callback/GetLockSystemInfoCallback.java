/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.callback.GetLockSystemInfoCallback for this project (the SDK is not served).
 * No real Bluetooth: nothing is scanned or found, and every lock operation reports failure.
 */
package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.DeviceInfo;

public interface GetLockSystemInfoCallback extends LockCallback {
    void onGetLockSystemInfoSuccess(DeviceInfo info);
}
