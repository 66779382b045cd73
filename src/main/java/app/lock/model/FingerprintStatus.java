/*
 * Pairs each fingerprint status code with a label resource and turns a numeric code back into a
 * status. Any code that has no constant falls back to UNKNOWN instead of null, so callers never
 * need a null check.
 */
package app.lock.model;

import static app.lock.op.StringIds.*;

public enum FingerprintStatus {
    
    UNKNOWN(0, SC_unknown),
    
    NORMAL(1, SC_ttlockFingerprintStatusNormal),
    INVALID_OR_EXPIRED(2, SC_ttlockFingerprintStatusInvalidOrExpired),
    PENDING(3, SC_ttlockFingerprintStatusPending),
    ADDING(4, SC_ttlockFingerprintStatusAdding),
    ADD_FAILED(5, SC_ttlockFingerprintStatusAddFailed),
    MODIFYING(6, SC_ttlockFingerprintStatusModifying),
    MODIFY_FAILED(7, SC_ttlockFingerprintStatusModifyFailed),
    DELETING(8, SC_ttlockFingerprintStatusDeleting),
    DELETE_FAILED(9, SC_ttlockFingerprintStatusDeleteFailed);
    
    public int code;
    public int labelRes;
    
    FingerprintStatus(int code, int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }
    
    public static FingerprintStatus fromCode(int code) {
        // Scans the constants in declared order and returns the first one whose code equals the
        // argument.
        for (FingerprintStatus it : values()) {
            if (it.code == code) {
                return it;
            }
        }
        // Unmatched codes such as 42 end here; 5, by contrast, returns ADD_FAILED.
        return UNKNOWN;
    }
}
