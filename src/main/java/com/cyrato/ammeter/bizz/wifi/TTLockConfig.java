package com.cyrato.ammeter.bizz.wifi;

import android.app.Activity;

import com.cyrato.ammeter.db2.entity.intf.External4TTLock;

public class TTLockConfig extends BaseWifiConfig
{
    private External4TTLock ttLock;

    public TTLockConfig(Activity context, Callback callback)
    {
        super(context, callback);
    }

    @Override
    public boolean isFinished()
    {
        // Always false, so AWiFiConf skips its connection checks. start ends at once while ttLock
        // is null.
        return false;
    }

    @Override
    public void stop()
    {
    }

    @Override
    public void start()
    {
        if (ttLock == null) {
            finish();
            return;
        }
    }
}
