/*
 * Maps a numeric type to a Wi-Fi configuration. Types 1, 2 and 3 each get a new instance of their
 * own implementation, and any other value gets one shared do-nothing object that reports finished
 * and not running.
 */
package com.cyrato.ammeter.bizz.wifi;

import android.app.Activity;

public class WifiConfigFactory
{
    private static final WifiConfigFactory instance = new WifiConfigFactory();
    /**
     * Shared by every unknown type. Its extra ignores the arguments and returns a new Object on
     * each call.
     */
    private final WifiConfig noop = new WifiConfig() {
        @Override public void start() {}
        @Override public void stop() {}
        @Override public boolean isFinished() { return true; }
        @Override public boolean isRunning() { return false; }
        @Override public Object extra(Object... obj) { return new Object(); }
        @Override public WifiConfig configure(String bssid, String ssid, String password, String address) { return this; }
    };


    public static WifiConfig create(int type, Activity ac, WifiConfig.Callback callback)
    {
        if (type == 1)
            return new EsptouchConfig(ac, callback);
        if(type == 2){
            return new TTLockConfig(ac,callback);
        }
        if(type==3){
            return new FenletixConfig(ac,callback);
        }

        return instance.noop;
    }

}
