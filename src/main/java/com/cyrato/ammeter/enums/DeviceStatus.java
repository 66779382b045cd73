/*
 * Maps online/offline and power-on/power-off states to codes and labels; fromCode picks out only
 * the online state.
 */
package com.cyrato.ammeter.enums;

import com.cyrato.ammeter.R;

public enum DeviceStatus {

    ONLINE(0, R.string.AM_online), OFFLINE(1, R.string.AM_offline), PowerOn(1, R.string.AM_deviceStatePowerOn), PowerOff(0, R.string.AM_deviceStatePowerOff),;

    public int code;
    public int labelRes;

    DeviceStatus(int code, int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }

    /**
     * Only code 0 gives ONLINE, and every other value, such as 1 or -1, gives OFFLINE, so this
     * method never returns PowerOn or PowerOff.
     */
    public static DeviceStatus fromCode(final int code) {
        if (code == DeviceStatus.ONLINE.code) {
            return ONLINE;
        } else {
            return DeviceStatus.OFFLINE;
        }
    }
}
