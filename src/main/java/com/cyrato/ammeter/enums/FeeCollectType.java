/*
 * Maps fee collection kinds to codes and label resources. fromCode turns stored codes back into
 * kinds, and the two array methods feed a selection list.
 */
package com.cyrato.ammeter.enums;

import android.content.Context;

import com.cyrato.ammeter.R;

public enum FeeCollectType {
    UNKNOWN(0, R.string.AM_feeCollectUnknown), PROPERTY_MGR_FEES(1, R.string.AM_feeCollectPropertyMgr),
    GARBAGE_MGR_FEES(2, R.string.AM_feeCollectGarbageMgr), RATED_ELECTRICITY_FEE(3, R.string.AM_feeCollectRatedElec),
    RATED_WATER_FEE(4, R.string.AM_feeCollectRatedWater), RATED_GAS_FEE(5, R.string.AM_feeCollectRatedGas),
    RENTAL(6, R.string.AM_feeCollectRental),
    ;
    public int code;
    public int labelRes;

    FeeCollectType(int code, int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }

    /**
     * Searches values() in order; codes outside 1 to 6, including 0, return UNKNOWN.
     */
    public static FeeCollectType fromCode(int code) {
        for (FeeCollectType feeCollectType : FeeCollectType.values()) {
            if (feeCollectType.code == code) {
                return feeCollectType;
            }
        }
        return UNKNOWN;
    }

    /**
     * Gives six labels with UNKNOWN left out, in the same order as getCodes, so a selected index i
     * maps to getCodes()[i]. For example, index 5 is RENTAL with code 6.
     */
    public static String[] getLabels(Context context) {
        return new String[]{context.getString(PROPERTY_MGR_FEES.labelRes), context.getString(GARBAGE_MGR_FEES.labelRes),
                context.getString(RATED_ELECTRICITY_FEE.labelRes), context.getString(RATED_WATER_FEE.labelRes), context.getString(RATED_GAS_FEE.labelRes)
                , context.getString(RENTAL.labelRes)};
    }

    /**
     * Must stay in step with getLabels whenever an entry is added or reordered, or selected
     * indexes will map to the wrong code.
     */
    public static int[] getCodes() {
        return new int[]{PROPERTY_MGR_FEES.code, GARBAGE_MGR_FEES.code, RATED_ELECTRICITY_FEE.code, RATED_WATER_FEE.code, RATED_GAS_FEE.code, RENTAL.code};
    }
}
