/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.gateway.callback.InitGatewayCallback for this project (the SDK is not served).
 * Part of the stand-in lock and gateway of api.TTLockClient and gateway.api.GatewayClient.
 */
package com.ttlock.bl.sdk.gateway.callback;

import com.ttlock.bl.sdk.gateway.model.DeviceInfo;
import com.ttlock.bl.sdk.gateway.model.GatewayError;

public interface InitGatewayCallback {
    void onInitGatewaySuccess(DeviceInfo deviceInfo);

    void onFail(GatewayError error);
}
