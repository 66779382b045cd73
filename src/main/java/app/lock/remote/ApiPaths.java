/*
 * Maps the older lock library's route constants onto app.api.ApiClient routes. Each ApiPath copies
 * a route's service into method and its method into path when ApiPaths is first loaded. A caller
 * that sends an ApiPath therefore reaches the route the constant was built from. Account reads the
 * signed-in id from ApiClient.session on every call instead of keeping a copy, so it always
 * follows the current session. Every ApiClient route field used below must be set by the time this
 * class loads.
 */
package app.lock.remote;

import app.api.ApiClient;

/**
 * The older lock library's names for the operations of the generic "api" endpoint
 * ({@link GenericApi}). Each route is one of app.api.ApiClient's, the one route table: method is
 * its "_service" and path its "_method". The account is ApiClient's session.
 */
public final class ApiPaths {

    /**
     * Holds only static members and cannot be created from outside.
     */
    private ApiPaths() {
    }

    /**
     * An immutable pair of strings taken from one route. The strings are copied at construction,
     * so later changes to the route's fields do not reach it.
     */
    public static final class ApiPath {
        public final String method;
        public final String path;

        /**
         * Only this file creates ApiPaths, since the constructor is package-private. A null route
         * throws a NullPointerException here, and that fails the static initialisation of
         * ApiPaths.
         */
        ApiPath(ApiClient.ApiMethod route) {
            this.method = route.service;
            this.path = route.method;
        }
    }

    /**
     * The signed-in account (ApiClient's session); get() and getAid() both give its id.
     */
    public static final class Account {
        /**
         * Reads ApiClient.session on each call, so the id matches whatever session is current. If
         * session is null, this call throws.
         */
        public String getAid() {
            return ApiClient.session.getId();
        }

        /**
         * Returns the same value as getAid; either name gives the session's id.
         */
        public String get() {
            return getAid();
        }
    }

    /**
     * A single shared Account; it keeps no state of its own.
     */
    public static final Account account = new Account();
    /**
     * This is the same instance as account, so GATEWAY_ID.get() returns the signed-in account id,
     * not a separate id.
     */
    public static final Account GATEWAY_ID = account;

    /**
     * Each constant below takes its method and path from the ApiClient route passed to its
     * constructor. That route, not the constant's own name, decides which service and method a
     * request uses.
     */
    public static final ApiPath LOCK_DEVICE = new ApiPath(ApiClient.resetPasscodes);
    public static final ApiPath UNLOCK_DEVICE = new ApiPath(ApiClient.queryPasscode);
    public static final ApiPath SYNC_TIME = new ApiPath(ApiClient.resetLock);
    public static final ApiPath GATEWAY_INFO = new ApiPath(ApiClient.gatewayByMac);
    public static final ApiPath RESET_GATEWAY = new ApiPath(ApiClient.resetGatewayLock);
    public static final ApiPath UNLOCK_GATEWAY = new ApiPath(ApiClient.lockSettings);
    public static final ApiPath SERVER_TIME = new ApiPath(ApiClient.lockDate);
    public static final ApiPath LOGS_BY_PAGE = new ApiPath(ApiClient.operationLogs);
    public static final ApiPath PASSCODES = new ApiPath(ApiClient.passcodeList);
    public static final ApiPath LOCK_TIME = new ApiPath(ApiClient.refreshLockDate);
    public static final ApiPath DEVICE_BY_ID = new ApiPath(ApiClient.deviceDetail);
    public static final ApiPath LOCK_ALIAS = new ApiPath(ApiClient.lockMac);
    public static final ApiPath CONNECT_LOCK = new ApiPath(ApiClient.lockInfo);
    public static final ApiPath FINGERPRINTS = new ApiPath(ApiClient.fingerprintList);
    public static final ApiPath IC_CARDS = new ApiPath(ApiClient.cardList);
    public static final ApiPath GATEWAY_INIT_INFO = new ApiPath(ApiClient.gatewayInitInfo);
    public static final ApiPath UPLOAD_CONFIG = new ApiPath(ApiClient.unlockByGateway);
    public static final ApiPath RENAME_LOCK = new ApiPath(ApiClient.uploadLockData);
    public static final ApiPath DEVICES = new ApiPath(ApiClient.deviceList);
    public static final ApiPath LOCK_DATA_REFRESH = new ApiPath(ApiClient.clearPasscodes);
    public static final ApiPath SET_KEY_ENABLED = new ApiPath(ApiClient.switchValue);
    public static final ApiPath DELETE_RECORD = new ApiPath(ApiClient.deleteBadPasscodes);
    public static final ApiPath CREATE_PASSCODE = new ApiPath(ApiClient.getKeyboardPassword);
    public static final ApiPath ADD_PASSCODE_STUB = new ApiPath(ApiClient.addCustomKeyboardPassword);
    public static final ApiPath IMPORT_DEVICE = new ApiPath(ApiClient.modifyKeyboardPassword);
    public static final ApiPath SET_PASSCODE_ENABLED = new ApiPath(ApiClient.deleteKeyboardPassword);
    public static final ApiPath LOCK_KEYS = new ApiPath(ApiClient.keyList);
    public static final ApiPath DELETE_PASSCODE = new ApiPath(ApiClient.deleteKey);
    public static final ApiPath MODIFY_PASSCODE_VALIDITY = new ApiPath(ApiClient.changeKeyPeriod);
    public static final ApiPath PASSCODE_SWITCH_ON = new ApiPath(ApiClient.keyStateOn);
    public static final ApiPath PASSCODE_SWITCH_OFF = new ApiPath(ApiClient.keyStateOff);
    public static final ApiPath ADD_IC_CARD = new ApiPath(ApiClient.sendKey);
    public static final ApiPath RESET_LOCK = new ApiPath(ApiClient.changeAdminPassword);
    public static final ApiPath FREEZE = new ApiPath(ApiClient.passageModeOn);
    public static final ApiPath UNFREEZE = new ApiPath(ApiClient.passageModeOff);
    public static final ApiPath ADD_TIMED_PASSCODE = new ApiPath(ApiClient.addIdentityCard);
    public static final ApiPath DELETE_IC_CARD = new ApiPath(ApiClient.deleteCard);
    public static final ApiPath ADD_FINGERPRINT = new ApiPath(ApiClient.addFingerprint);
    public static final ApiPath DELETE_FINGERPRINT = new ApiPath(ApiClient.deleteFingerprint);
    public static final ApiPath SWITCH_GATEWAY = new ApiPath(ApiClient.bindGateway);
    public static final ApiPath LOGS = new ApiPath(ApiClient.uploadRecords);
    public static final ApiPath SET_ELECTRIC_QUANTITY = new ApiPath(ApiClient.updateBattery);
    public static final ApiPath GET_ELECTRIC = new ApiPath(ApiClient.queryBattery);
    public static final ApiPath INIT_GATEWAY = new ApiPath(ApiClient.initGateway);
    public static final ApiPath LOCK_MAC = new ApiPath(ApiClient.accessToken);
    public static final ApiPath LOCK_STATE = new ApiPath(ApiClient.reportUnlock);
    public static final ApiPath USER_INFO = new ApiPath(ApiClient.currentUser);
    public static final ApiPath DEVICE_BY_MAP = new ApiPath(ApiClient.updateDevice);
    public static final ApiPath TERMS = new ApiPath(ApiClient.terminalList);
}
