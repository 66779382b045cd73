/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.util.FeatureValueUtil for this project (the SDK is not served).
 * No real Bluetooth: nothing is scanned or found, and every lock operation reports failure.
 */
package com.ttlock.bl.sdk.util;

public class FeatureValueUtil {
    /** Without the SDK the lock data cannot be read: no feature is reported. */
    public static boolean isSupportFeature(String lockData, int feature) {
        return false;
    }
}
