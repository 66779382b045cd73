/*
 * Maps key type codes 1 to 3 to constants with display string ids.
 */
package com.cyrato.ammeter.ttlock.model;

import com.cyrato.ammeter.R;

public enum KeyType {
    OneTime(1, R.string.AM_ttlock_oneTime),
    Permanent(2, R.string.AM_ttlock_permanent),
    Timed(3, R.string.AM_ttlock_timed);

    public int code;
    public int desc;

    KeyType(int code, int desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Codes outside 1 to 3 return null, so callers must check for null before reading desc.
     */
    public static KeyType get(int code) {
        switch (code) {
            case 1:
                return OneTime;

            case 2:
                return Permanent;

            case 3:
                return Timed;

            default:
                return  null;
        }
    }
}
