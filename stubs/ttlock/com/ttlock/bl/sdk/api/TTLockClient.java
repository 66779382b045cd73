/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.api.TTLockClient for this project (the SDK is not served).
 * No real Bluetooth: nothing is scanned or found, and every lock operation reports failure.
 */
package com.ttlock.bl.sdk.api;

import android.app.Activity;
import android.content.Context;

import com.ttlock.bl.sdk.callback.*;
import com.ttlock.bl.sdk.entity.LockError;
import com.ttlock.bl.sdk.entity.TTLockConfigType;

public class TTLockClient {
    private static final TTLockClient INSTANCE = new TTLockClient();

    public static TTLockClient getDefault() { return INSTANCE; }

    public void prepareBTService(Context context) { }
    public void stopBTService() { }
    /** No Bluetooth here: always false. */
    public boolean isBLEEnabled(Context context) { return false; }
    public void requestBleEnable(Activity activity) { }
    /** Finds nothing: no device is ever reported. */
    public void startScanLock(ScanLockCallback callback) { }
    public void stopScanLock() { }

    private static void fail(LockCallback callback) {
        if (callback != null) callback.onFail(LockError.NO_LOCK_FOUND);
    }

    public void initLock(ExtendedBluetoothDevice device, InitLockCallback callback) { fail(callback); }
    public void resetLock(String lockData, String lockMac, ResetLockCallback callback) { fail(callback); }
    public void resetEkey(String lockData, String lockMac, ResetKeyCallback callback) { fail(callback); }
    public void resetPasscode(String lockData, String lockMac, ResetPasscodeCallback callback) { fail(callback); }
    public void getBatteryLevel(String lockData, String lockMac, GetBatteryLevelCallback callback) { fail(callback); }
    public void getLockTime(String lockData, String lockMac, GetLockTimeCallback callback) { fail(callback); }
    public void getLockSystemInfo(String lockData, String lockMac, GetLockSystemInfoCallback callback) { fail(callback); }
    public void getRemoteUnlockSwitchState(String lockData, String lockMac, GetRemoteUnlockStateCallback callback) { fail(callback); }
    public void clearAllICCard(String lockData, String lockMac, ClearAllICCardCallback callback) { fail(callback); }
    public void clearAllFingerprints(String lockData, String lockMac, ClearAllFingerprintCallback callback) { fail(callback); }
    public void controlLock(int action, String lockData, String lockMac, ControlLockCallback callback) { fail(callback); }
    public void getOperationLog(int type, String lockData, String lockMac, GetOperationLogCallback callback) { fail(callback); }
    public void setLockTime(long time, String lockData, String lockMac, SetLockTimeCallback callback) { fail(callback); }
    public void deletePasscode(String passcode, String lockData, String lockMac, DeletePasscodeCallback callback) { fail(callback); }
    public void deleteICCard(String cardNo, String lockData, String lockMac, DeleteICCardCallback callback) { fail(callback); }
    public void deleteFingerprint(String fingerprintNo, String lockData, String lockMac, DeleteFingerprintCallback callback) { fail(callback); }
    public void modifyAdminPasscode(String passcode, String lockData, String lockMac, ModifyAdminPasscodeCallback callback) { fail(callback); }
    public void setRemoteUnlockSwitchState(boolean on, String lockData, String lockMac, SetRemoteUnlockSwitchCallback callback) { fail(callback); }
    public void addICCard(long startDate, long endDate, String lockData, String lockMac, AddICCardCallback callback) { fail(callback); }
    public void addFingerprint(long startDate, long endDate, String lockData, String lockMac, AddFingerprintCallback callback) { fail(callback); }
    public void createCustomPasscode(String passcode, long startDate, long endDate, String lockData, String lockMac, CreateCustomPasscodeCallback callback) { fail(callback); }
    public void modifyPasscode(String oldPasscode, String newPasscode, long startDate, long endDate, String lockData, String lockMac, ModifyPasscodeCallback callback) { fail(callback); }
    public void modifyICCardValidityPeriod(long startDate, long endDate, String cardNo, String lockData, String lockMac, ModifyICCardPeriodCallback callback) { fail(callback); }
    public void setLockConfig(TTLockConfigType type, boolean on, String lockData, SetLockConfigCallback callback) { fail(callback); }
}
