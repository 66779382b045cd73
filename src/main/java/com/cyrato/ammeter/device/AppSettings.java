/*
 * Holds app settings as static getters and setters over one preference store, whose file name and
 * keys are all MD5 hex digests of readable labels. The location setters ignore null, so an earlier
 * value is kept. Most boolean getters default to true when nothing is stored, and isAppOldVersion
 * defaults to false. The permission-choice map is written as JSON text and read back through
 * Des3Decryptor.decryptOrFallback before parsing. isApkVersionIgnored can record a version and
 * compares the stored string with the one passed in.
 */
package com.cyrato.ammeter.device;

import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.cyrato.ammeter.AppAmmeter;

import app.security.codec.Des3Decryptor;
import app.security.codec.Md5Hasher;

import java.util.HashMap;
import java.util.Map;

import rose.android.jlib.kit.data.JACKSON;
import rose.android.jlib.kit.data.SharedPreferenceStub;

/**
 * 应用设置
 */
public class AppSettings {

    /**
     * 首选项的名称
     */
    private static final String spName = Md5Hasher.md5.hexDigest("sp_name");
    /**
     * wifi密码
     */
    private static final String wifiPass = Md5Hasher.md5.hexDigest("wifi_pass");

    /**
     * 是否保存密码
     */
    private static final String isSavePassword = Md5Hasher.md5.hexDigest("IsSavePassword");

    /**
     * 当前所在的位置的“省”
     */
    private static final String locationProvince = Md5Hasher.md5.hexDigest("location_province");
    /**
     * 当前所在的位置的“市”
     */
    private static final String locationCity = Md5Hasher.md5.hexDigest("location_city");
    /**
     * 当前所在的位置的“区”
     */
    private static final String locationDistrict = Md5Hasher.md5.hexDigest("location_district");
    /**
     * 当前所在的位置的“小区”
     */
    private static final String locationCommunity = Md5Hasher.md5.hexDigest("location_community");
    /**
     * 当前所在的位置的房屋分组0
     */
    private static final String locationHouseGroup0 = Md5Hasher.md5.hexDigest("location_house_group0");
    /**
     * 当前所在的位置的房屋分组1
     */
    private static final String locationHouseGroup1 = Md5Hasher.md5.hexDigest("location_house_group1");
    /**
     * 当前所在的位置的房屋分组2
     */
    private static final String locationHouseGroup2 = Md5Hasher.md5.hexDigest("location_house_group2");

    /**
     * 是否是旧版本程序
     */
    private static final String isAppOldVersion = Md5Hasher.md5.hexDigest("is_app_old_version");

    /**
     * 是否启用虚拟设备
     */
    private static final String isVirtualDevice = Md5Hasher.md5.hexDigest("is_virtual_devicee");

    /**
     * 是否展开第一层
     */
    private static final String isExpandOne = Md5Hasher.md5.hexDigest("is_expnad_one");

    /**
     * 是否在主页显示告警信息
     */
    private static final String isHomepageWarning = Md5Hasher.md5.hexDigest("is_homepage_warning");

    /**
     * 子账号
     */
    private static final String subAccount = Md5Hasher.md5.hexDigest(" subAccount");

    /**
     * 上次选择的权限
     */
    private static final String previousPermissionChoiced = Md5Hasher.md5.hexDigest(" previous_permission_choiced");

    /**
     * 忽略的版本
     */
    private static final String ignoredApkVersion = Md5Hasher.md5.hexDigest("IgnoredApkVersion");

    /**
     * 数据池
     */
    private static final String dataPool = Md5Hasher.md5.hexDigest("DataPool");

    /**
     * 偏好
     */
    private static final SharedPreferenceStub prefs = new SharedPreferenceStub(AppAmmeter.getInstance(), spName);

    public static void setLocationCity(String city) {
        // Null is ignored so the stored city survives; an empty string is still written.
        if (city == null) return;
        prefs.set(locationCity, city);
    }

    public static void setExpandOne(boolean isExpandOne) {
        prefs.set(AppSettings.isExpandOne, isExpandOne);
    }

    public static void setLocationDistrict(String district) {
        if (district == null) return;
        prefs.set(locationDistrict, district);
    }

    public static String getLocationDistrict() {
        return prefs.get(locationDistrict);
    }

    public static void setHomepageWarning(boolean isHomepageWarning) {
        prefs.set(AppSettings.isHomepageWarning, isHomepageWarning);
    }

    public static String getLocationHouseGroup1() {
        return prefs.get(locationHouseGroup1);
    }

    public static String getLocationProvince() {
        return prefs.get(locationProvince);
    }

    public static String getSubAccount() {
        return prefs.get(subAccount);
    }

    public static boolean isExpandOne() {
        // Defaults to true until setExpandOne has stored a value.
        return prefs.getBoolean(AppSettings.isExpandOne, true);
    }

    public static Map<String, Integer> getPreviousPermissionChoiced() {
        String encryptedStr = prefs.get(previousPermissionChoiced);
        // The stored string and the dataPool digest are handed to decryptOrFallback; its result is
        // what gets parsed.
        String decryptedStr = Des3Decryptor.decryptOrFallback(dataPool, encryptedStr);
        // An empty result gives an empty map; anything else is parsed as a HashMap of String to
        // Integer.
        Map<String, Integer> map = TextUtils.isEmpty(decryptedStr) ? new HashMap<String, Integer>() :
                JACKSON.parseObject(decryptedStr, new TypeReference<HashMap<String, Integer>>() {});

        // A null from the parser also becomes an empty map, so callers receive a map they can read
        // or fill.
        if (map == null) map = new HashMap<>();
        return map;
    }

    public static boolean isSavePassword() {
        return prefs.getBoolean(AppSettings.isSavePassword, true);
    }

    public static boolean isVirtualDevice() {
        return prefs.getBoolean(AppSettings.isVirtualDevice, true);
    }

    public static boolean isHomepageWarning() {
        return prefs.getBoolean(AppSettings.isHomepageWarning, true);
    }

    public static String getWifiPass() {
        return prefs.get(wifiPass);
    }

    public static void setPreviousPermissionChoiced(Map<String, Integer> map) {
        // The map goes in as JSON text with no encryption step on this path.
        prefs.set(previousPermissionChoiced, JACKSON.toString(map));
    }

    public static String getLocationCity() {
        return prefs.get(locationCity);
    }

    public static String getLocationCommunity() {
        return prefs.get(locationCommunity);
    }

    public static void setLocationHouseGroup0(String houseGroup0) {
        if (houseGroup0 == null) return;
        prefs.set(locationHouseGroup0, houseGroup0);
    }

    public static String getLocationHouseGroup0() {
        return prefs.get(locationHouseGroup0);
    }

    public static void setLocationHouseGroup2(String houseGroup2) {
        if (houseGroup2 == null) return;
        prefs.set(locationHouseGroup2, houseGroup2);
    }

    public static void setLocationProvince(String province) {
        if (province == null) return;
        prefs.set(locationProvince, province);
    }

    public static void setSubAccount(String subAccount) {
        // Unlike the location setters there is no null check; the value goes straight to the
        // store.
        prefs.set(AppSettings.subAccount, subAccount);
    }

    public static void setWifiPass(String wifiPass) {
        prefs.set(AppSettings.wifiPass, wifiPass);
    }

    public static boolean isAppOldVersion() {
        // Defaults to false, unlike the other flags in this class.
        return prefs.getBoolean(isAppOldVersion, false);
    }

    public static void setLocationCommunity(String community) {
        if (community == null) return;
        prefs.set(locationCommunity, community);
    }

    public static void setSavePassword(boolean isSavePassword) {
        prefs.set(AppSettings.isSavePassword, isSavePassword);
    }

    public static void setVirtualDevice(boolean isVirtualDevice) {
        prefs.set(AppSettings.isVirtualDevice, isVirtualDevice);
    }

    public static void setLocationHouseGroup1(String houseGroup1) {
        if (houseGroup1 == null) return;
        prefs.set(locationHouseGroup1, houseGroup1);
    }

    public static void setAppOldVersion(boolean isAppOldVersion) {
        prefs.set(AppSettings.isAppOldVersion, isAppOldVersion);
    }

    /**
     * apk版本是否已经被忽略了
     *
     * @param version 将要进行操作的apk版本
     * @param isSetOperation 本次操作是否为设置操作。True则为设置操作，否则仅为判断操作
     * @return 如果版本被忽略了，返回True；否则返回false
     */
    public static boolean isApkVersionIgnored(String version, boolean... isSetOperation) {
        // Only when the first varargs flag is true is the version written first; with no flag this
        // is a pure check.
        if (isSetOperation.length > 0 && isSetOperation[0]) {
            prefs.set(ignoredApkVersion, version);
        }

        // Strings are compared character by character: stored "1.2.0" against "1.1.9" gives a
        // positive result, so it is ignored, and against "1.3.0" it gives a negative result, so it
        // is not. Right after a set call the two are equal, so this returns true.
        return prefs.get(ignoredApkVersion).compareTo(version) >= 0;
    }
}
