/*
 * Wi-Fi configurator for a TTLock device: start only signals finish when no device is held, and
 * stop does nothing.
 */
package com.cyrato.ammeter.bizz.wifi;

import android.app.Activity;

import com.cyrato.ammeter.db2.entity.intf.External4TTLock;

public class TTLockWifiConfig extends WifiConfigBase {

    private External4TTLock ttlockDevice;

    public TTLockWifiConfig(Activity activity, WifiConfigurator.Callback callback) {
        super(activity, callback);
    }

    @Override
    public void start() {
        if (null == ttlockDevice) {
            notifyFinish();
        }
    }

    @Override
    public void stop() {
    }

}
