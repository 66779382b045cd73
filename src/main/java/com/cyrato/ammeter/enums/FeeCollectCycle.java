/*
 * Maps fee collection cycles to codes and label resources. It also provides a label array and a
 * code array, kept in the same order, for choosing a cycle.
 */
package com.cyrato.ammeter.enums;

import android.content.Context;

import com.cyrato.ammeter.R;

public enum FeeCollectCycle {
    UNKNOWN(0, R.string.AM_feeCollectUnknown), DAILY(1, R.string.AM_feeCollectCycleDaily),
    WEEKLY(2, R.string.AM_feeCollectCycleWeekly), MONTHLY(3, R.string.AM_feeCollectCycleMonthly),
    ;
    public int code;
    public int labelRes;

    FeeCollectCycle(int code, int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }

    /**
     * Searches values() in order; any code outside 1 to 3 returns UNKNOWN.
     */
    public static FeeCollectCycle fromCode(int code) {
        for (FeeCollectCycle feeCollectCycle : FeeCollectCycle.values()) {
            if (feeCollectCycle.code == code) {
                return feeCollectCycle;
            }
        }
        return UNKNOWN;
    }

    /**
     * Leaves out UNKNOWN. labels[i] pairs with getCodes()[i]; for example, index 2 is MONTHLY with
     * code 3, so both arrays must keep the same order.
     */
    public static String[] getLabels(Context context) {
        return new String[]{context.getString(DAILY.labelRes), context.getString(WEEKLY.labelRes), context.getString(MONTHLY.labelRes)};
    }

    public static int[] getCodes() {
        return new int[]{DAILY.code, WEEKLY.code, MONTHLY.code};
    }

    /**
     * Shared bounds 1 and 28. They are not final, so an assignment anywhere changes them for every
     * reader.
     */
    public static int minDay = 1, maxDay = 28;
}
