/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.entity.LockError for this project (the SDK is not served).
 * No real Bluetooth: nothing is scanned or found, and every lock operation reports failure.
 */
package com.ttlock.bl.sdk.entity;

public enum LockError {
    SUCCESS("success"),
    Failed("failed"),
    LOCK_CONNECT_FAIL("lock connect failed"),
    NO_LOCK_FOUND("no lock found (no Bluetooth in this build)");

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
