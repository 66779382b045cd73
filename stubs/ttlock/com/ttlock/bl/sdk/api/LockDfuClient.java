/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.api.LockDfuClient for this project (the SDK
 * is not served): the firmware upgrade of the stand-in lock (TTLockClient) reports its progress and
 * success, and the lock then runs the new firmware.
 */
package com.ttlock.bl.sdk.api;

import android.content.Context;

import com.ttlock.bl.sdk.callback.DfuCallback;

public class LockDfuClient {
    private static final LockDfuClient INSTANCE = new LockDfuClient();

    public static LockDfuClient getDefault() { return INSTANCE; }

    public void startDfu(Context context, String clientId, String accessToken, int lockId, String lockData, String lockMac, DfuCallback callback) {
        if (accessToken == null || accessToken.isEmpty()) {
            callback.onError(1, "no access token");
        } else if (!TTLockClient.getDefault().upgrade(lockId, lockData)) {
            callback.onError(2, "lock not found");
        } else {
            for (int percent = 0; percent <= 100; percent += 25) callback.onProgressChanged(lockMac, percent, 10f, 10f, 1, 1);
            callback.onDfuSuccess(lockMac);
        }
    }
}
