/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.api.TTLockClient for this project (the SDK
 * is not served, and a lock is a device). Bluetooth is reported on and one lock is in range: a scan
 * finds it, initLock gives lock data for it, and every operation works on that lock's in-memory
 * state (open/closed, clock, admin code, passcodes, IC cards, fingerprints, log, switches, battery).
 */
package com.ttlock.bl.sdk.api;

import android.app.Activity;
import android.content.Context;

import com.ttlock.bl.sdk.callback.*;
import com.ttlock.bl.sdk.entity.ControlLockResult;
import com.ttlock.bl.sdk.entity.DeviceInfo;
import com.ttlock.bl.sdk.entity.LockError;
import com.ttlock.bl.sdk.entity.TTLockConfigType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Every operation calls its callback on the caller's thread before returning, while holding this
 * client's monitor, unlike the SDK, whose lock operations go over Bluetooth and answer later
 * through the callback.
 */
public class TTLockClient {
    private static final TTLockClient INSTANCE = new TTLockClient();

    /** Features of the lock in range: IC cards (bit 3), fingerprints (4), remote unlock (10, 16). */
    static final int SPECIAL_VALUE = 1 << 3 | 1 << 4 | 1 << 10 | 1 << 16;

    public static TTLockClient getDefault() { return INSTANCE; }

    private final Random random = new Random();
    private final String mac = "C8:7A:3E:51:0B:6D";
    private final String name = "S31_0b6d";
    private long lockId;                 // 0 while in setting mode (not initialised)
    private String adminCode, deleteCode;
    private int flagPos, battery = 87;
    private String firmware = "5.3.2";
    private boolean open, remoteUnlock;
    private long clockOffset = -420000;  // lock clock minus this machine's clock: it runs 7 min late
    // codes the lock keeps (custom or changed) -> start, end; the codes the server makes from the
    // lock's keys work without being kept here
    private final Map<String, long[]> passcodes = new LinkedHashMap<>();
    private final Map<String, long[]> cards = new LinkedHashMap<>();       // number -> start, end
    private final Map<String, long[]> fingerprints = new LinkedHashMap<>();
    private final Set<TTLockConfigType> configs = EnumSet.noneOf(TTLockConfigType.class);
    private final List<JSONObject> log = new ArrayList<>();
    private int logRead;                 // records already handed out as "new"

    /**
     * These do nothing here, unlike the SDK, where they start and stop the Bluetooth service that
     * the lock operations use.
     */
    public void prepareBTService(Context context) { }
    public void stopBTService() { }
    /**
     * Always true in this stub, unlike the SDK, which reports whether the device's Bluetooth
     * adapter is on.
     */
    public boolean isBLEEnabled(Context context) { return true; }
    public void requestBleEnable(Activity activity) { }

    /** Reports the lock in range, in setting mode until it is initialised. */
    public void startScanLock(ScanLockCallback callback) {
        // The one lock is reported once, during this call, unlike the SDK's scan, which keeps
        // reporting found devices until stopScanLock.
        ExtendedBluetoothDevice d = new ExtendedBluetoothDevice();
        d.setAddress(mac);
        d.setName(name);
        d.setRssi(-60);
        synchronized (this) {
            d.setSettingMode(lockId == 0);
        }
        callback.onScanLockSuccess(d);
    }

    public void stopScanLock() { }

    public synchronized void initLock(ExtendedBluetoothDevice device, InitLockCallback callback) {
        if (device == null || !mac.equals(device.getAddress())) {
            callback.onFail(LockError.NO_LOCK_FOUND);
        } else if (lockId != 0) {
            callback.onFail(LockError.LOCK_IS_IN_NO_SETTING_MODE);
        } else {
            lockId = 1000000 + random.nextInt(9000000);
            adminCode = digits(7);
            deleteCode = digits(7);
            callback.onInitLockSuccess(lockData());
        }
    }

    /** The lock data string: the lock's identity and keys, as the server keeps them. */
    private String lockData() {
        try {
            return new JSONObject().put("lockId", lockId).put("lockMac", mac).put("lockName", name)
                    .put("adminPwd", adminCode).put("noKeyPwd", adminCode).put("deletePwd", deleteCode)
                    .put("lockFlagPos", flagPos).put("specialValue", SPECIAL_VALUE)
                    .put("featureValue", "40000418").put("electricQuantity", battery)
                    .put("remoteEnable", remoteUnlock ? 1 : 2).put("keyboardPwdVersion", 4)
                    .put("lockVersion", firmware).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    /** True if lockData names the lock in range as it is now; else reports why not. */
    private boolean reach(String lockData, LockCallback callback) {
        long id;
        int pos;
        try {
            JSONObject o = new JSONObject(lockData);
            id = o.getLong("lockId");
            pos = o.optInt("lockFlagPos");
        } catch (JSONException | NullPointerException e) {
            callback.onFail(LockError.DATA_FORMAT_ERROR);
            return false;
        }
        if (lockId == 0 || id != lockId) {
            callback.onFail(LockError.NO_LOCK_FOUND);
            return false;
        }
        if (pos != flagPos) {
            callback.onFail(LockError.LOCK_IS_RESET);
            return false;
        }
        return true;
    }

    private void record(int type, String password, boolean success) {
        try {
            log.add(new JSONObject().put("recordType", type).put("operateDate", now())
                    .put("password", password).put("electricQuantity", battery).put("success", success ? 1 : 0));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    public synchronized void resetLock(String lockData, String lockMac, ResetLockCallback callback) {
        if (!reach(lockData, callback)) return;
        pressResetButton();
        callback.onResetLockSuccess();
    }

    /** The lock's own reset button (pressed by hand, e.g. between tests): back to setting mode. */
    public synchronized void pressResetButton() {
        lockId = 0;
        flagPos = 0;
        open = remoteUnlock = false;
        passcodes.clear();
        cards.clear();
        fingerprints.clear();
        configs.clear();
        log.clear();
        logRead = 0;
    }

    /** Every e-key given out so far stops working: the lock moves its flag on. */
    public synchronized void resetEkey(String lockData, String lockMac, ResetKeyCallback callback) {
        if (!reach(lockData, callback)) return;
        flagPos++;
        callback.onResetKeySuccess(lockData());
    }

    public synchronized void resetPasscode(String lockData, String lockMac, ResetPasscodeCallback callback) {
        if (!reach(lockData, callback)) return;
        passcodes.clear();
        callback.onResetPasscodeSuccess(lockData());
    }

    public synchronized void getBatteryLevel(String lockData, String lockMac, GetBatteryLevelCallback callback) {
        if (reach(lockData, callback)) callback.onGetBatteryLevelSuccess(battery);
    }

    public synchronized void getLockTime(String lockData, String lockMac, GetLockTimeCallback callback) {
        if (reach(lockData, callback)) callback.onGetLockTimeSuccess(now());
    }

    public synchronized void getLockSystemInfo(String lockData, String lockMac, GetLockSystemInfoCallback callback) {
        if (!reach(lockData, callback)) return;
        DeviceInfo info = new DeviceInfo();
        try {
            info.setDeviceInfo(new JSONObject().put("modelNum", "SN138-S31").put("hardwareRevision", "1.3")
                    .put("firmwareRevision", firmware).put("lockMac", mac).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        callback.onGetLockSystemInfoSuccess(info);
    }

    public synchronized void getRemoteUnlockSwitchState(String lockData, String lockMac, GetRemoteUnlockStateCallback callback) {
        if (reach(lockData, callback)) callback.onGetRemoteUnlockSwitchStateSuccess(remoteUnlock);
    }

    public synchronized void clearAllICCard(String lockData, String lockMac, ClearAllICCardCallback callback) {
        if (!reach(lockData, callback)) return;
        cards.clear();
        callback.onClearAllICCardSuccess();
    }

    public synchronized void clearAllFingerprints(String lockData, String lockMac, ClearAllFingerprintCallback callback) {
        if (!reach(lockData, callback)) return;
        fingerprints.clear();
        callback.onClearAllFingerprintSuccess();
    }

    /** Opens (action 3 = unlock, as the app asks) or closes the lock and logs it. */
    public synchronized void controlLock(int action, String lockData, String lockMac, ControlLockCallback callback) {
        if (!reach(lockData, callback)) return;
        open = action == 3;
        record(open ? 1 : 11, "", true);   // record types: 1 app unlock, 11 locked by Bluetooth
        ControlLockResult result = new ControlLockResult();
        result.controlAction = action;
        result.battery = battery;
        result.uniqueid = log.size();
        result.lockTime = now();
        callback.onControlLockSuccess(result);
    }

    /** The log as a JSON array: type 1 = all records, else only those not read before. */
    public synchronized void getOperationLog(int type, String lockData, String lockMac, GetOperationLogCallback callback) {
        if (!reach(lockData, callback)) return;
        JSONArray out = new JSONArray();
        for (int i = type == 1 ? 0 : logRead; i < log.size(); i++) out.put(log.get(i));
        logRead = log.size();
        callback.onGetLogSuccess(out.toString());
    }

    public synchronized void setLockTime(long time, String lockData, String lockMac, SetLockTimeCallback callback) {
        if (!reach(lockData, callback)) return;
        clockOffset = time - System.currentTimeMillis();
        callback.onSetTimeSuccess();
    }

    public synchronized void deletePasscode(String passcode, String lockData, String lockMac, DeletePasscodeCallback callback) {
        if (!reach(lockData, callback)) return;
        passcodes.remove(passcode);
        callback.onDeletePasscodeSuccess();
    }

    public synchronized void deleteICCard(String cardNo, String lockData, String lockMac, DeleteICCardCallback callback) {
        if (!reach(lockData, callback)) return;
        if (cards.remove(cardNo) == null) callback.onFail(LockError.IC_CARD_NOT_EXIST);
        else callback.onDeleteICCardSuccess();
    }

    public synchronized void deleteFingerprint(String fingerprintNo, String lockData, String lockMac, DeleteFingerprintCallback callback) {
        if (!reach(lockData, callback)) return;
        if (fingerprints.remove(fingerprintNo) == null) callback.onFail(LockError.FINGERPRINT_NOT_EXIST);
        else callback.onDeleteFingerprintSuccess();
    }

    public synchronized void modifyAdminPasscode(String passcode, String lockData, String lockMac, ModifyAdminPasscodeCallback callback) {
        if (!reach(lockData, callback)) return;
        if (passcode == null || !passcode.matches("\\d{4,9}")) {
            callback.onFail(LockError.INVALID_PARAM);
            return;
        }
        adminCode = passcode;
        callback.onModifyAdminPasscodeSuccess(passcode);
    }

    public synchronized void setRemoteUnlockSwitchState(boolean on, String lockData, String lockMac, SetRemoteUnlockSwitchCallback callback) {
        if (!reach(lockData, callback)) return;
        remoteUnlock = on;
        callback.onSetRemoteUnlockSwitchSuccess(lockData());
    }

    /** Enters add mode, then the card held to the lock is read: its number is handed out here. */
    public synchronized void addICCard(long startDate, long endDate, String lockData, String lockMac, AddICCardCallback callback) {
        if (!reach(lockData, callback)) return;
        callback.onEnterAddMode();
        long number = 3000000000L + random.nextInt(1000000000);
        cards.put(String.valueOf(number), new long[]{startDate, endDate});
        callback.onAddICCardSuccess(number);
    }

    /** Enters add mode, collects the finger four times and hands out its number. */
    public synchronized void addFingerprint(long startDate, long endDate, String lockData, String lockMac, AddFingerprintCallback callback) {
        if (!reach(lockData, callback)) return;
        callback.onEnterAddMode(4);
        for (int i = 1; i <= 4; i++) callback.onCollectFingerprint(i);
        long number = 100000000000L + random.nextInt(1000000000);
        fingerprints.put(String.valueOf(number), new long[]{startDate, endDate});
        callback.onAddFingerpintFinished(number);
    }

    public synchronized void createCustomPasscode(String passcode, long startDate, long endDate, String lockData, String lockMac, CreateCustomPasscodeCallback callback) {
        if (!reach(lockData, callback)) return;
        if (passcode == null || !passcode.matches("\\d{4,9}")) {
            callback.onFail(LockError.INVALID_PARAM);
        } else if (passcodes.containsKey(passcode) || passcode.equals(adminCode)) {
            callback.onFail(LockError.LOCK_PASSWORD_EXIST);
        } else {
            passcodes.put(passcode, new long[]{startDate, endDate});
            callback.onCreateCustomPasscodeSuccess(passcode);
        }
    }

    public synchronized void modifyPasscode(String oldPasscode, String newPasscode, long startDate, long endDate, String lockData, String lockMac, ModifyPasscodeCallback callback) {
        if (!reach(lockData, callback)) return;
        if (newPasscode != null && !newPasscode.isEmpty() && !newPasscode.matches("\\d{4,9}")) {
            callback.onFail(LockError.INVALID_PARAM);
            return;
        }
        passcodes.remove(oldPasscode);
        passcodes.put(newPasscode == null || newPasscode.isEmpty() ? oldPasscode : newPasscode, new long[]{startDate, endDate});
        callback.onModifyPasscodeSuccess();
    }

    public synchronized void modifyICCardValidityPeriod(long startDate, long endDate, String cardNo, String lockData, String lockMac, ModifyICCardPeriodCallback callback) {
        if (!reach(lockData, callback)) return;
        if (!cards.containsKey(cardNo)) callback.onFail(LockError.IC_CARD_NOT_EXIST);
        else {
            cards.put(cardNo, new long[]{startDate, endDate});
            callback.onModifyICCardPeriodSuccess();
        }
    }

    /** LockDfuClient: the lock takes the newer firmware (its minor number goes up). */
    synchronized boolean upgrade(int id, String lockData) {
        if (lockId == 0 || id != lockId || !lockData.contains(String.valueOf(lockId))) return false;
        String[] v = firmware.split("\\.");
        firmware = v[0] + "." + (Integer.parseInt(v[1]) + 1) + ".0";
        return true;
    }

    public synchronized void setLockConfig(TTLockConfigType type, boolean on, String lockData, SetLockConfigCallback callback) {
        if (!reach(lockData, callback)) return;
        if (on) configs.add(type);
        else configs.remove(type);
        callback.onSetLockConfigSuccess(type);
    }
}
