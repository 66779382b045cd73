/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.callback.SetLockConfigCallback for this project (the SDK is not served).
 * Part of the stand-in lock and gateway of api.TTLockClient and gateway.api.GatewayClient.
 */
package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.TTLockConfigType;

public interface SetLockConfigCallback extends LockCallback {
    void onSetLockConfigSuccess(TTLockConfigType type);
}
