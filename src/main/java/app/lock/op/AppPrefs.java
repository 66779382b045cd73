/*
 * Stores app settings and JSON-encoded maps in shared preferences, mostly under MD5-hashed key
 * names. The Wi-Fi password goes through a SharedPreferenceStub opened under a hashed name, while
 * the other values go through SpHelper. Map setters write JSON text, and the getters parse it
 * back, treating empty text as no data.
 */
package app.lock.op;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Map;

import rose.android.jlib.kit.data.Encrypter;
import rose.android.jlib.kit.data.JACKSON;
import rose.android.jlib.kit.data.SharedPreferenceStub;
import rose.android.jlib.kit.data.SpHelper;

public class AppPrefs {

    static {
        Encrypter.MD5("ttlockData");
    }

    private static final String wifiPassKey = Encrypter.MD5("wifi_pass");

    /**
     * Opens a SharedPreferenceStub named by prefsNameKey instead of using SpHelper, on every call.
     */
    public static String getWifiPass(Context context) {
        SharedPreferenceStub prefs = new SharedPreferenceStub(context, prefsNameKey);
        return prefs.get(wifiPassKey);
    }

    public static void setWifiPass(Context context, String wifiPass) {
        SharedPreferenceStub prefs = new SharedPreferenceStub(context, prefsNameKey);
        prefs.set(wifiPassKey, wifiPass);
    }

    private static final String prefsNameKey = Encrypter.MD5("sp_name");

    private static final String bleModeKey = Encrypter.MD5("ttlOperateBleMode");

    private static final String unlockNotifyKey = Encrypter.MD5("ttlockUnlockNotiEnable");

    private static final String gatewayDataKey = Encrypter.MD5("ttlockData3");

    private static final String userDataKey = Encrypter.MD5("ttlockData2");

    public static void setUnlockNotifyEnabled(boolean enabled) {
        SpHelper.set(unlockNotifyKey, enabled);
    }

    public static boolean isUnlockNotifyEnabled() {
        // Returns true until a value has been stored.
        return SpHelper.getBoolean(unlockNotifyKey, true);
    }

    /**
     * Stores the first value if one is given, then returns the stored mode.
     */
    public static boolean bleOperateMode(boolean ... modes) {
        // bleOperateMode(false) stores false and returns false; bleOperateMode() only reads,
        // giving true if nothing was stored.
        if (modes.length > 0) {
            SpHelper.set(bleModeKey, modes[0]);
        }
        return SpHelper.getBoolean(bleModeKey, true);
    }

    public static void setGatewayData(Map<String, Object> gatewayData) {
        // A null map is stored as empty text, which getGatewayData reads back as null.
        if (gatewayData == null) {
            SpHelper.set(gatewayDataKey, "");
        } else {
            String gatewayDataString = JACKSON.toString(gatewayData);
            SpHelper.set(gatewayDataKey, gatewayDataString);
        }
    }

    public static Map<String, Object> getGatewayData() {
        String userString = SpHelper.get(gatewayDataKey);
        if (TextUtils.isEmpty(userString))
            return null;
        // Parses the stored JSON into a map of strings to plain objects.
        return JACKSON.parseObject(userString, new TypeReference<Map<String, Object>>() {
        });
    }

    public static void setUserData(Map<String, Object> userData) {
        if (userData == null) {
            // Empty text here makes getUserData return null.
            SpHelper.set(userDataKey, "");
        } else {
            String userDataString = JACKSON.toString(userData);
            SpHelper.set(userDataKey, userDataString);
        }
    }

    public static Map<String, Object> getUserData() {
        String userString = SpHelper.get(userDataKey);
        if (TextUtils.isEmpty(userString))
            return null;
        return JACKSON.parseObject(userString, new TypeReference<Map<String, Object>>() {
        });
    }

    /**
     * Unlike the other keys, this one is used as plain text with no MD5 hash; the flag reads false
     * until set.
     */
    private static final String opt2admin = "opt2admin";

    public static void setOpt2Admin(boolean bindAccount) {
        SpHelper.set(opt2admin, bindAccount);
    }

    public static boolean isOpt2Admin() {
        return SpHelper.getBoolean(opt2admin, false);
    }

}
