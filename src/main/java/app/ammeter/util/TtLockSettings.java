/*
 * Holds preference keys encoded through PrefKeyCodec, plus a first-launch flag stored through
 * SpHelper.
 */
package app.ammeter.util;

import app.codec.PrefKeyCodec;

import rose.android.jlib.kit.data.SpHelper;

public class TtLockSettings {
    private static final String lockDataKey = PrefKeyCodec.INSTANCE.encode("ttlockData");
    private static final String lockDataKey2 = PrefKeyCodec.INSTANCE.encode("ttlockData2");
    private static final String unlockNotiEnableKey = PrefKeyCodec.INSTANCE.encode("ttlockUnlockNotiEnable");
    private static final String operateBleModeKey = PrefKeyCodec.INSTANCE.encode("ttlOperateBleMode");



    public static void markFirstLaunchDone() {
        // Written under a plain, unencoded key; isFirstLaunch reads true until this has run once.
        SpHelper.set("appFirstLaunch", false);
    }
    public static boolean isFirstLaunch() {
        return SpHelper.getBoolean("appFirstLaunch", true);
    }

}
