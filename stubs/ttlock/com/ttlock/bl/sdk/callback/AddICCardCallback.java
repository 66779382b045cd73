/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.callback.AddICCardCallback for this project (the SDK is not served).
 * Part of the stand-in lock and gateway of api.TTLockClient and gateway.api.GatewayClient.
 */
package com.ttlock.bl.sdk.callback;

public interface AddICCardCallback extends LockCallback {
    void onEnterAddMode();

    void onAddICCardSuccess(long cardNum);
}
