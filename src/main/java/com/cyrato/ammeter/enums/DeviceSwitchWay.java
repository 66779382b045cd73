/*
 * Maps the two switch ways to codes 0 and 1, each with its label.
 */
package com.cyrato.ammeter.enums;

import com.cyrato.ammeter.R;

public enum DeviceSwitchWay {
                    OLD(0, R.string.AM_deviceSwitchWayOld), NEW(1, R.string.AM_deviceSwitchWayNew),
    ;

    public int code;
    public int labelRes;

    DeviceSwitchWay(int code, int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }

    /**
     * Only code 1 gives NEW's label; every other code, not just 0, gives OLD's.
     */
    public static int labelResOf(int code) {
        if (code == NEW.code) {
            return NEW.labelRes;
        }
        return OLD.labelRes;
    }
}
