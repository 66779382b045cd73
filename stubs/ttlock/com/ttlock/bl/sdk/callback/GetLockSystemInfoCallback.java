/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.callback.GetLockSystemInfoCallback for this project (the SDK is not served).
 * Part of the stand-in lock and gateway of api.TTLockClient and gateway.api.GatewayClient.
 */
package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.DeviceInfo;

public interface GetLockSystemInfoCallback extends LockCallback {
    void onGetLockSystemInfoSuccess(DeviceInfo info);
}
