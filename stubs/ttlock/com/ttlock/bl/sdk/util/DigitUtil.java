/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.util.DigitUtil for this project (the SDK is not served).
 * Part of the stand-in lock and gateway of api.TTLockClient and gateway.api.GatewayClient.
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
