/*
 * Maps bill modes to the string codes "0", "2", "4" and "5" with their labels, and fromCode turns
 * a code back into its mode.
 */
package com.cyrato.ammeter.enums;

import android.text.TextUtils;

import com.cyrato.ammeter.R;

public enum NationalBillMode {

    UNKNOWN("0", R.string.AM_unknown),
    CHARGE("2", R.string.AM_nationalBillMode_charge), //收费模式
    PAY_OVERDUE("4", R.string.AM_nationalBillMode_payOverdue),
    OWING_CHARGE("5", R.string.AM_nationalBillMode_owingCharge), //允许欠费
    ;
    public String code;
    public int labelRes;

    NationalBillMode(String code, int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }

    /**
     * TextUtils.equals accepts a null argument. A null code, or an unlisted one such as "1" or
     * "3", leaves the UNKNOWN default, and break stops the search at the first match.
     */
    public static NationalBillMode fromCode(String code) {
        NationalBillMode result = UNKNOWN;
        for (NationalBillMode nationalBillMode : NationalBillMode.values()) {
            if (TextUtils.equals(nationalBillMode.code, code)) {
                result = nationalBillMode;
                break;
            }
        }
        return result;
    }
}
