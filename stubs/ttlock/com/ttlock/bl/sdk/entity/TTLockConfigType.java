/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.entity.TTLockConfigType for this project (the SDK is not served).
 * No real Bluetooth: nothing is scanned or found, and every lock operation reports failure.
 */
package com.ttlock.bl.sdk.entity;

public enum TTLockConfigType {
    PRIVACY_LOCK, TAMPER_ALERT, RESET_BUTTON, PASSAGE_MODE_AUTO_UNLOCK_SETTING
}
