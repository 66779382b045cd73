/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.callback.DfuCallback for this project (the SDK is not served).
 * Part of the stand-in lock and gateway of api.TTLockClient and gateway.api.GatewayClient.
 */
package com.ttlock.bl.sdk.callback;

public interface DfuCallback {
    void onDfuSuccess(String deviceAddress);

    void onDfuAborted(String deviceAddress);

    void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal);

    void onStatusChanged(int status);

    void onError(int errorCode, String errorContent);
}
