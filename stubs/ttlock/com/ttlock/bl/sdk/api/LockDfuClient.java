/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.api.LockDfuClient for this project (the SDK is not served).
 * No real Bluetooth: nothing is scanned or found, and every lock operation reports failure.
 */
package com.ttlock.bl.sdk.api;

import android.content.Context;

import com.ttlock.bl.sdk.callback.DfuCallback;

public class LockDfuClient {
    private static final LockDfuClient INSTANCE = new LockDfuClient();

    public static LockDfuClient getDefault() { return INSTANCE; }

    /** No Bluetooth: the upgrade fails at once. */
    public void startDfu(Context context, String clientId, String accessToken, int lockId, String lockData, String lockMac, DfuCallback callback) {
        if (callback != null) callback.onError(-1, "no lock found (no Bluetooth in this build)");
    }
}
