/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.util.LogUtil for this project (the SDK is not served).
 * Part of the stand-in lock and gateway of api.TTLockClient and gateway.api.GatewayClient.
 */
package com.ttlock.bl.sdk.util;

public class LogUtil {
    private static boolean dbg;

    public static void setDBG(boolean on) {
        dbg = on;
    }
}
