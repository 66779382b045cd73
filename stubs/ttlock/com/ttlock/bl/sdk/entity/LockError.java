/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.entity.LockError for this project (the SDK
 * is not served): the errors the stand-in lock (api.TTLockClient) reports.
 */
package com.ttlock.bl.sdk.entity;

public enum LockError {
    SUCCESS("success"),
    Failed("failed"),
    LOCK_CONNECT_FAIL("lock connect failed"),
    NO_LOCK_FOUND("no such lock in range"),
    LOCK_IS_IN_NO_SETTING_MODE("lock is not in setting mode"),
    LOCK_IS_RESET("lock data is out of date"),
    DATA_FORMAT_ERROR("bad lock data"),
    INVALID_PARAM("invalid parameter"),
    LOCK_PASSWORD_EXIST("passcode already exists"),
    IC_CARD_NOT_EXIST("IC card does not exist"),
    FINGERPRINT_NOT_EXIST("fingerprint does not exist");

    private final String errorMsg;

    LockError(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getDescription() {
        return errorMsg;
    }
}
