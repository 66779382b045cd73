/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.util.DigitUtil for this project (the SDK is not served).
 * No real Bluetooth: nothing is scanned or found, and every lock operation reports failure.
 */
package com.ttlock.bl.sdk.util;

public class DigitUtil {
    // Feature bits of the lock's specialValue, as the lock reports them.
    private static boolean has(int specialValue, int bit) {
        return (specialValue & (1 << bit)) != 0;
    }

    public static boolean isSupportIC(int specialValue) { return has(specialValue, 3); }
    public static boolean isSupportFingerPrint(int specialValue) { return has(specialValue, 4); }
    public static boolean isSupportRemoteUnlock(int specialValue) { return has(specialValue, 10); }
    public static boolean isSupportRemoteUnlockSwitch(int specialValue) { return has(specialValue, 16); }
}
