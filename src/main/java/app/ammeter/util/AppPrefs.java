/*
 * Keeps the app's settings in one SharedPreferenceStub, exposed as static getters and setters.
 * Every key name, and the store name itself, is passed through PrefKeyCodec once in the static
 * initializer, and all reads and writes use those encoded keys. Loading the class runs that
 * initializer, which calls AppAmmeter.getInstance(), so the first call to any method needs that
 * instance to be ready. Permission choices are stored as Jackson JSON text, and the read path runs
 * the stored text through PrefValueCodec before parsing it.
 */
package app.ammeter.util;

import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.cyrato.ammeter.AppAmmeter;

import java.util.HashMap;
import java.util.Map;

import app.codec.PrefKeyCodec;
import app.codec.PrefValueCodec;
import rose.android.jlib.kit.data.JACKSON;
import rose.android.jlib.kit.data.SharedPreferenceStub;

public class AppPrefs {
    private static final String spName;// sp
    private static final String wifiPassword;// wifi密码
    private static final String savePassword;// 是否保存登陆密码
    private static final String locationProvince;
    private static final String locationCity;
    private static final String locationDistrict;
    private static final String locationCommunity;
    private static final String houseGroup0;
    private static final String houseGroup1;
    private static final String houseGroup2;
    private static final String oldVersionFlag;
    private static final String virtualDeviceFlag;
    private static final String expandOneFlag;
    private static final String homepageWarningFlag;
    private static final String subAccount;
    private static final String previousPermission;
    private static final String ignoredApkVersion;
    private static final String dataPool;
    /**
     * Single backing store shared by every method. It is created last in the static block because
     * it needs the encoded store name.
     */
    private static final SharedPreferenceStub prefs;

    static {
        // Keys are encoded once here. Changing a literal or the codec changes the stored key, so a
        // value saved under the old key is no longer read back.
        PrefKeyCodec k = PrefKeyCodec.INSTANCE;

        spName = k.encode("sp_name");
        wifiPassword = k.encode("wifi_pass");
        savePassword = k.encode("IsSavePassword");
        locationProvince = k.encode("location_province");
        locationCity = k.encode("location_city");
        locationDistrict = k.encode("location_district");
        locationCommunity = k.encode("location_community");
        houseGroup0 = k.encode("location_house_group0");
        houseGroup1 = k.encode("location_house_group1");
        houseGroup2 = k.encode("location_house_group2");
        oldVersionFlag = k.encode("is_app_old_version");
        virtualDeviceFlag = k.encode("is_virtual_devicee");
        expandOneFlag = k.encode("is_expnad_one");
        homepageWarningFlag = k.encode("is_homepage_warning");
        subAccount = k.encode(" subAccount");
        previousPermission = k.encode(" previous_permission_choiced");
        ignoredApkVersion = k.encode("IgnoredApkVersion");
        dataPool = k.encode("DataPool");

        // Opened with the encoded spName as the store name, so spName must be assigned before this
        // line.
        prefs = new SharedPreferenceStub(AppAmmeter.getInstance(), spName);
    }

    /**
     * Passing true as the first extra argument records moduleNumber as ignored before the check.
     * The result compares strings, not numbers: a stored "1.10" against "1.9" compares '1' with
     * '9' at the third character, so it counts as lower and the result is false.
     */
    public static boolean isApkVersionIgnored(String moduleNumber, boolean... ignore) {
        if (ignore.length > 0 && ignore[0]) {
            prefs.set(ignoredApkVersion, moduleNumber);
        }
        return prefs.get(ignoredApkVersion).compareTo(moduleNumber) >= 0;
    }

    public static void setHomepageWarning(boolean show) {
        prefs.set(homepageWarningFlag, show);
    }

    public static boolean isHomepageWarning() {
        // Defaults to true when the flag was never written.
        return prefs.getBoolean(homepageWarningFlag, true);
    }

    public static String getWifiPassword() {
        return prefs.get(wifiPassword);
    }

    public static void setWifiPassword(String password) {
        prefs.set(wifiPassword, password);
    }

    public static void setOldVersion(boolean oldVersion) {
        prefs.set(oldVersionFlag, oldVersion);
    }

    public static boolean isOldVersion() {
        // Defaults to false when the flag was never written, unlike most other flags here.
        return prefs.getBoolean(oldVersionFlag, false);
    }

    public static String getLocationCity() {
        return prefs.get(locationCity);
    }

    public static String getLocationCommunity() {
        return prefs.get(locationCommunity);
    }

    public static String getLocationDistrict() {
        return prefs.get(locationDistrict);
    }

    public static String getHouseGroup0() {
        return prefs.get(houseGroup0);
    }

    public static String getHouseGroup1() {
        return prefs.get(houseGroup1);
    }

    public static String getLocationProvince() {
        return prefs.get(locationProvince);
    }

    public static String getSubAccount() {
        return prefs.get(subAccount);
    }

    public static void setExpandOne(boolean show) {
        prefs.set(expandOneFlag, show);
    }

    public static boolean isExpandOne() {
        return prefs.getBoolean(expandOneFlag, true);
    }

    /**
     * Serialises the map to JSON text with JACKSON before storing it.
     */
    public static void setPermissionChoices(Map<String, Integer> choices) {
        prefs.set(previousPermission, JACKSON.toString(choices));
    }

    public static Map<String, Integer> getPermissionChoices() {
        // The stored text goes through PrefValueCodec.decode, with the encoded dataPool key as its
        // first argument. An empty result skips parsing and yields an empty map.
        String json = PrefValueCodec.decode(dataPool, prefs.get(previousPermission));
        Map<String, Integer> choices = TextUtils.isEmpty(json)
                ? new HashMap<String, Integer>()
                : JACKSON.parseObject(json, new TypeReference<HashMap<String, Integer>>() {});
        // If parsing returns null, an empty map is used instead, so callers always get a non-null,
        // mutable map.
        if (choices == null) {
            choices = new HashMap<>();
        }
        return choices;
    }

    public static void setSavePassword(boolean isSave) {
        prefs.set(savePassword, isSave);
    }

    public static boolean isSavePassword() {
        return prefs.getBoolean(savePassword, true);
    }

    /**
     * A null name is ignored and the previous value stays, while an empty string is still stored.
     * The other location and house-group setters follow the same rule.
     */
    public static void setLocationCity(String cityName) {
        if (cityName == null) {
            return;
        }
        prefs.set(locationCity, cityName);
    }

    public static void setLocationCommunity(String communityName) {
        if (communityName == null) {
            return;
        }
        prefs.set(locationCommunity, communityName);
    }

    public static void setLocationDistrict(String districtName) {
        if (districtName == null) {
            return;
        }
        prefs.set(locationDistrict, districtName);
    }

    public static void setHouseGroup0(String groupName) {
        if (groupName == null) {
            return;
        }
        prefs.set(houseGroup0, groupName);
    }

    public static void setHouseGroup1(String groupName) {
        if (groupName == null) {
            return;
        }
        prefs.set(houseGroup1, groupName);
    }

    public static void setHouseGroup2(String groupName) {
        if (groupName == null) {
            return;
        }
        prefs.set(houseGroup2, groupName);
    }

    public static void setLocationProvince(String provinceName) {
        if (provinceName == null) {
            return;
        }
        prefs.set(locationProvince, provinceName);
    }

    /**
     * Unlike the location setters, this has no null guard, so null is passed straight to
     * prefs.set.
     */
    public static void setSubAccount(String subAccountName) {
        prefs.set(subAccount, subAccountName);
    }

    public static void setVirtualDevice(boolean havevirtualDeviceFlag) {
        prefs.set(virtualDeviceFlag, havevirtualDeviceFlag);
    }

    public static boolean isVirtualDevice() {
        // Defaults to true when the flag was never written.
        return prefs.getBoolean(virtualDeviceFlag, true);
    }
}
