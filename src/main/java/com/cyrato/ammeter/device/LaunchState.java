/*
 * Tracks whether the app is starting for the first time through an SpHelper flag under a readable
 * key. The flag reads as true until markFirstLaunchDone writes false.
 */
package com.cyrato.ammeter.device;

import app.security.codec.Md5Hasher;

import rose.android.jlib.kit.data.SpHelper;

/**
 * 启动状态
 */
public class LaunchState {
    static {
        Md5Hasher.md5.hexDigest("ttlockData");
        Md5Hasher.md5.hexDigest("ttlockData2");
        Md5Hasher.md5.hexDigest("ttlockUnlockNotiEnable");
        Md5Hasher.md5.hexDigest("ttlOperateBleMode");
    }

    /**
     * 该APP是否为首次启动
     */
    private static final String appFirstLaunch = "appFirstLaunch";

    /**
     * 设置该APP为非首次启动状态
     */
    public static void markFirstLaunchDone() {
        // Once written, isFirstLaunch returns false on every later read.
        SpHelper.set(appFirstLaunch, false);
    }

    /**
     * 该APP是否为首次启动
     *
     * @return True： 该APP为首次启动； False：该APP为非首次启动
     */
    public static boolean isFirstLaunch() {
        // Returns true when no value has been stored yet.
        return SpHelper.getBoolean(appFirstLaunch, true);
    }
}
