/*
 * Holds three groups of device kinds, each with a label resource. The groups are hardware types
 * with bit-like codes, physical/virtual kinds with codes 0 to 2, and term/node kinds with codes 1
 * and 2. Codes repeat across groups, so fromCode resolves only hardware types.
 */
package com.cyrato.ammeter.enums;

import android.annotation.SuppressLint;

import com.cyrato.ammeter.R;

public enum DeviceType {

    AMMETER(0x0040, R.string.AM_deviceTypeAmmeter), WATERMETER(0x8000, R.string.AM_deviceTypeWaterMeter), TTLOCK(0x0201, R.string.AM_deviceTypeTTLock),
    COLLECTOR(0x10000, R.string.AM_deviceTypeCollector), CAMERA(0x0080, R.string.AM_deviceTypeCamera), TTLGATEWAY(0x0202, R.string.AM_deviceTypeTTLGateway),

    /**
     * PHYSICAL_DEVICE and UNKNOWN share code 0, VIRTUAL_DEVICE and TERM share 1, and
     * VIRTUAL_BY_DEVICE and NODE share 2. Compare these by constant, not by code.
     */
    PHYSICAL_DEVICE(0, R.string.AM_deviceTypePhysical), VIRTUAL_DEVICE(1, R.string.AM_deviceTypeVirtual), VIRTUAL_BY_DEVICE(2, R.string.AM_deviceTypeVirtualBy),
    UNKNOWN(0, R.string.AM_deviceTypeUnknown),

    TERM(1, R.string.AM_deviceTypeTerm), NODE(2, R.string.AM_deviceTypeNode),
    ;

    public int code;
    public int labelRes;

    DeviceType(int code, int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }

    /**
     * CAMERA and every code outside the hardware group, such as 0x0080 or 1, fall through to
     * UNKNOWN.
     */
    public static DeviceType fromCode(int code) {
        if (code == AMMETER.code) {
            return AMMETER;
        } else if (code == WATERMETER.code) {
            return WATERMETER;
        } else if (code == TTLOCK.code) {
            return TTLOCK;
        } else if (code == COLLECTOR.code) {
            return COLLECTOR;
        } else if (code == TTLGATEWAY.code) {
            return TTLGATEWAY;
        }
        return UNKNOWN;
    }

    /**
     * Returns "64,65536", the decimal forms of 0x0040 and 0x10000; the lint warning about
     * formatting with the default locale is suppressed for this call.
     */
    @SuppressLint("DefaultLocale")
    public static String getAmmeterCollectorCodes() {
        return String.format("%d,%d", AMMETER.code, COLLECTOR.code);
    }
}
