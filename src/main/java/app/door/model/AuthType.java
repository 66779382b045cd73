/*
 * Maps the text codes of authentication methods to constants that each carry a text resource id.
 * fromCode scans every constant in order and returns UNKNOWN when none matches.
 */
package app.door.model;

import app.format.ResourceIds2;

public enum AuthType {
    UNKNOWN("", ResourceIds2.UNKNOWN),
    KEYPAD("KEYPAD", ResourceIds2.AUTH_TYPE_KEYPAD),
    CARD("CARD", ResourceIds2.AUTH_TYPE_CARD),
    FINGERPRINT("FINGERPRINT", ResourceIds2.AUTH_TYPE_FINGERPRINT);

    AuthType(String code, int textRes) {
        this.code = code;
        this.textRes = textRes;
    }

    public final String code;

    public final int textRes;

    public static AuthType fromCode(String code) {
        for (AuthType val : values()) {
            // Calling equals on the constant's code means a null argument matches nothing and
            // falls through to UNKNOWN.
            if (val.code.equals(code)) {
                return val;
            }
        }
        return UNKNOWN;
    }
}
