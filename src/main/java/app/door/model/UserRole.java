/*
 * Maps user role codes to constants that each carry a text resource id, and fromCode falls back to
 * UNKNOWN when no code matches.
 */
package app.door.model;

import app.format.ResourceIds2;

public enum UserRole {
    UNKNOWN("", ResourceIds2.UNKNOWN),
    NORMAL("NORMAL", ResourceIds2.USER_ROLE_NORMAL),
    MANAGER("MANAGER", ResourceIds2.USER_ROLE_MANAGER);

    UserRole(String code, int textRes) {
        this.code = code;
        this.textRes = textRes;
    }

    public final String code;

    public final int textRes;

    public static UserRole fromCode(String code) {
        for (UserRole val : values()) {
            // A null code never matches, because equals is called on the constant's non-null code.
            if (val.code.equals(code)) {
                return val;
            }
        }
        return UNKNOWN;
    }
}
