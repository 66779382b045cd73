/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.callback.GetRemoteUnlockStateCallback for this project (the SDK is not served).
 * Part of the stand-in lock and gateway of api.TTLockClient and gateway.api.GatewayClient.
 */
package com.ttlock.bl.sdk.callback;

public interface GetRemoteUnlockStateCallback extends LockCallback {
    void onGetRemoteUnlockSwitchStateSuccess(boolean enabled);
}
