/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.callback.DfuCallback for this project (the SDK is not served).
 * No real Bluetooth: nothing is scanned or found, and every lock operation reports failure.
 */
package com.ttlock.bl.sdk.callback;

public interface DfuCallback {
    void onDfuSuccess(String deviceAddress);

    void onDfuAborted(String deviceAddress);

    void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal);

    void onStatusChanged(int status);

    void onError(int errorCode, String errorContent);
}
