/*
 * Prepaid and postpaid modes, each pairing a numeric value (prepaid 1, postpaid 0) with a label
 * string resource.
 */
package com.cyrato.ammeter.enums;

import com.cyrato.ammeter.R;

public enum PayMode {
    Pre(1, R.string.AM_payMode_prepaid),
    Post(0, R.string.AM_payMode_postpaid);

    public int value;
    public int labelRes;

    PayMode(int value, int labelRes) {
        this.value = value;
        this.labelRes = labelRes;
    }
}
