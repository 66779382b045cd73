package com.cyrato.ammeter.ttlock.bizz;

import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;
import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.entity.LockData;

import app.lock.DeviceListener;

/**
 * Lock events as the older lock screens take them: a lock found by a scan, and a lock initialised
 * with its lock data. Registered with LockController like any DeviceListener.
 */
public abstract class LockCallback extends DeviceListener {

    public void onFoundDevice(ExtendedBluetoothDevice device) {
    }

    public void onLockInitialize(ExtendedBluetoothDevice device, LockData lockData, Error error) {
    }

    @Override
    public void onScanLockSuccess(ExtendedBluetoothDevice device) {
        onFoundDevice(device);
    }

    @Override
    public void onLockInitialized(ExtendedBluetoothDevice device, String lockData) {
        onLockInitialize(device, LockData.fromJson(lockData), Error.SUCCESS);
    }
}
