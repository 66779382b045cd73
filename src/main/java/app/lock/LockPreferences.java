/*
 * Stores lock-related settings: JSON-serialized maps and boolean flags go through SpHelper, and
 * the Wi-Fi password goes through a separate SharedPreferenceStub. Most keys are fixed names
 * passed through Encrypter.MD5; the exception is the literal "opt2admin" key.
 */
package app.lock;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Map;

import rose.android.jlib.kit.data.Encrypter;
import rose.android.jlib.kit.data.JACKSON;
import rose.android.jlib.kit.data.SharedPreferenceStub;
import rose.android.jlib.kit.data.SpHelper;

public class LockPreferences {
    private static final String lockDataKey = Encrypter.MD5("ttlockData");
    private static final String lockDataMapKey = Encrypter.MD5("ttlockData2");
    private static final String secondaryLockDataKey = Encrypter.MD5("ttlockData3");
    private static final String unlockNotifyKey = Encrypter.MD5("ttlockUnlockNotiEnable");
    private static final String bleOperateModeKey = Encrypter.MD5("ttlOperateBleMode");
    private static final String prefsNameKey = Encrypter.MD5("sp_name");
    private static final String wifiPassKey = Encrypter.MD5("wifi_pass");

    /**
     * Works as getter and setter in one. Passing a value stores values[0] before reading, extra
     * values are ignored, and the result defaults to true when nothing is stored.
     */
    public static boolean bleOperateMode(boolean... values) {
        if (values.length > 0) {
            SpHelper.set(bleOperateModeKey, values[0]);
        }
        return SpHelper.getBoolean(bleOperateModeKey, true);
    }

    public static Map<String, Object> getLockDataMap() {
        String json = SpHelper.get(lockDataMapKey);
        // A missing or empty stored value yields null, not an empty map.
        return TextUtils.isEmpty(json) ? null : JACKSON.parseObject(json, new TypeReference<Map<String, Object>>() {
        });
    }

    public static void setLockDataMap(Map<String, Object> map) {
        if (map == null) {
            // A null map is stored as an empty string, which getLockDataMap reads back as null.
            SpHelper.set(lockDataMapKey, "");
        } else {
            String jsonString = JACKSON.toString(map);
            SpHelper.set(lockDataMapKey, jsonString);
        }
    }

    public static Map<String, Object> getSecondaryLockDataMap() {
        String json = SpHelper.get(secondaryLockDataKey);
        // Same empty-string-to-null rule as getLockDataMap, under its own key.
        return TextUtils.isEmpty(json) ? null : JACKSON.parseObject(json, new TypeReference<Map<String, Object>>() {
        });
    }

    public static void setSecondaryLockDataMap(Map<String, Object> map) {
        if (map == null) {
            SpHelper.set(secondaryLockDataKey, "");
        } else {
            String lockDataJsonString = JACKSON.toString(map);
            SpHelper.set(secondaryLockDataKey, lockDataJsonString);
        }
    }

    public static String getWifiPassword(Context ctx) {
        // Reads from its own store named by prefsNameKey instead of the SpHelper store, building a
        // new stub on each call.
        SharedPreferenceStub sp = new SharedPreferenceStub(ctx, prefsNameKey);
        return sp.get(wifiPassKey);
    }

    public static void setWifiPassword(Context ctx, String password) {
        SharedPreferenceStub sp = new SharedPreferenceStub(ctx, prefsNameKey);
        sp.set(wifiPassKey, password);
    }

    public static void setOpt2Admin(boolean enabled) {
        SpHelper.set("opt2admin", enabled);
    }

    public static boolean isOpt2Admin() {
        // Defaults to false until setOpt2Admin has stored a value.
        return SpHelper.getBoolean("opt2admin", false);
    }

    public static void setUnlockNotifyEnabled(boolean enabled) {
        SpHelper.set(unlockNotifyKey, enabled);
    }

    public static boolean isUnlockNotifyEnabled() {
        // Defaults to true until a value is stored.
        return SpHelper.getBoolean(unlockNotifyKey, true);
    }
}
