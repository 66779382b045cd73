/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.callback.LockCallback for this project (the SDK is not served).
 * Part of the stand-in lock and gateway of api.TTLockClient and gateway.api.GatewayClient.
 */
package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;

public interface LockCallback {
    void onFail(LockError error);
}
