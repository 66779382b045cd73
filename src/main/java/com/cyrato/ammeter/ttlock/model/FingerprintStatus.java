/*
 * Maps the integer fingerprint status codes 0 to 9 to constants. Each constant carries an Android
 * string resource id for its display text.
 */
package com.cyrato.ammeter.ttlock.model;

import com.cyrato.ammeter.R;

public enum FingerprintStatus {
    UNKNOWN(0, R.string.AM_unknown),
    NORMAL(1, R.string.AM_ttlockFingerprintStatusNormal),
    INVALID_OR_EXPIRED(2, R.string.AM_ttlockFingerprintStatusInvalidOrExpired),
    PENDING(3, R.string.AM_ttlockFingerprintStatusPending),
    ADDING(4, R.string.AM_ttlockFingerprintStatusAdding),
    ADD_FAILED(5, R.string.AM_ttlockFingerprintStatusAddFailed),
    MODIFYING(6, R.string.AM_ttlockFingerprintStatusModifying),
    MODIFY_FAILED(7, R.string.AM_ttlockFingerprintStatusModifyFailed),
    DELETING(8, R.string.AM_ttlockFingerprintStatusDeleting),
    DELETE_FAILED(9, R.string.AM_ttlockFingerprintStatusDeleteFailed)
    ;

    public int code;
    public int desc;

    FingerprintStatus(int code, int desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Scans values() in order and returns the first constant whose code matches. Any code without
     * a constant, such as 10 or -1, yields UNKNOWN rather than null, so callers can read desc
     * without a null check.
     */
    public static FingerprintStatus get(int code) {
        for (FingerprintStatus e : values()) {
            if (e.code == code) {
                return e;
            }
        }
        return UNKNOWN;
    }
}
