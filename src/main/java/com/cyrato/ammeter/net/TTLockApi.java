package com.cyrato.ammeter.net;

import android.app.Activity;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lib3rdparty.scienercomp.model.LockGatewayDto;
import com.fenletix.lib3rdparty.scienercomp.model.TTLGatewayInitStub;
import com.fenletix.lib3rdparty.scienercomp.model.TTLPassAddStub;

import java.util.Date;
import java.util.Map;

import app.api.ApiResponse;
import device.LockApiFactory;
import io.reactivex.rxjava3.core.Observable;

/**
 * The older lock screens' requests to the lock server. Each goes through the lock module's API
 * (LockApiFactory.getApi()), which shows its progress and result.
 */
public class TTLockApi {

    private static final TTLockApi instance = new TTLockApi();

    public static TTLockApi get() {
        return instance;
    }

    public static TTLockApi getInstance() {
        return instance;
    }

    /**
     * Sends an e-key of lock lockId to the receiver's account, valid from startTime to endTime
     * (epoch ms).
     */
    public Observable<Object> sendKey(Activity activity, String lockId, String receiver, String keyName,
                                      long startTime, long endTime) {
        return LockApiFactory.getApi().addKey(activity, lockId, receiver, keyName, startTime, endTime);
    }

    /**
     * Has the server generate a passcode of the given type for the lock; emits the passcode.
     */
    public Observable<String> addPasscode(Activity activity, String deviceUuid, int typeCode,
                                          Date startDate, Date endDate, String passcodeName) {
        return LockApiFactory.getApi().addPasscodeWithName(activity, deviceUuid, typeCode, startDate, endDate, passcodeName);
    }

    /**
     * Registers the custom passcode of stub for the lock; emits the passcode.
     */
    public Observable<String> addCustomPasscode(Activity activity, String deviceUuid, TTLPassAddStub stub) {
        return LockApiFactory.getApi().addCustomPasscode(activity, deviceUuid, stub);
    }

    /**
     * Uploads an initialised lock (params: hid, expand, title, cid, userid), bound to the admin
     * account when opt2Admin. A failed upload is kept in LockPreferences for a retry.
     */
    public Observable<ApiResponse<Object>> addLock(Activity activity, Map<String, Object> params, boolean opt2Admin) {
        return LockApiFactory.getApi().setLockParams(activity, params, opt2Admin);
    }

    /**
     * The lock server's record of the gateway with this Bluetooth MAC (its GatewayId).
     */
    public Observable<LockGatewayDto> gatewayByMac(Activity activity, String mac) {
        return LockApiFactory.getApi().getGatewayState(activity, mac);
    }

    /**
     * Registers an initialised gateway; emits the gateway device.
     */
    public Observable<DeviceIntf> addGateway(Activity activity, TTLGatewayInitStub stub) {
        return LockApiFactory.getApi().initGateway(activity, stub);
    }
}
