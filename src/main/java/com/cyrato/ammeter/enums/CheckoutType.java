/*
 * Maps each checkout kind to a numeric code and a label string resource. It also gives the list of
 * codes a user may pick and a lookup from a code back to its label.
 */
package com.cyrato.ammeter.enums;

import com.cyrato.ammeter.R;

public enum CheckoutType {

    CHECKIN(0, R.string.AM_checkoutTypeCheckIn), NORMAL(1, R.string.AM_checkoutTypeNormal), OTHER(2, R.string.AM_checkoutTypeOther),
    DISMANTLE_DEVICE(3, R.string.AM_checkoutTypeDismantleDevice),
    ;

    public int code;
    public int labelRes;

    CheckoutType(int code, int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }

    /**
     * Leaves CHECKIN out, so a picker offers only codes 1, 2 and 3.
     */
    public static int[] getSelectableCodes() {
        return new int[]{NORMAL.code, CheckoutType.OTHER.code, CheckoutType.DISMANTLE_DEVICE.code};
    }

    /**
     * Any code that is not 2 or 3 gets NORMAL's label; for example, CHECKIN's code 0 also shows as
     * NORMAL.
     */
    public static int labelResOf(int code) {
        if (code == CheckoutType.OTHER.code) {
            return CheckoutType.OTHER.labelRes;
        } else if (code == CheckoutType.DISMANTLE_DEVICE.code) {
            return CheckoutType.DISMANTLE_DEVICE.labelRes;
        }
        return CheckoutType.NORMAL.labelRes;
    }
}
