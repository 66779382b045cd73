/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.util.LogUtil for this project (the SDK is not served).
 * No real Bluetooth: nothing is scanned or found, and every lock operation reports failure.
 */
package com.ttlock.bl.sdk.util;

public class LogUtil {
    private static boolean dbg;

    public static void setDBG(boolean on) {
        dbg = on;
    }
}
