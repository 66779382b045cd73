/*
 * Enumerates fee collection cycles with codes 0–3 and display resources. It offers lookup by code
 * plus parallel name and code arrays for a picker. getCycleNames and getCycleCodes both list
 * DAILY, WEEKLY, MONTHLY in that order, so index i of one matches index i of the other. UNKNOWN
 * appears in neither array.
 */
package ammeter.enums;

import android.content.Context;

import com.cyrato.ammeter.R;

/**
 * DataType: FeeCollectCycle
 * <p>
 * Description: (费用管理-收费周期)
 */
public enum FeeCollectCycle {
    UNKNOWN(0x00, R.string.AM_feeCollectUnknown),
    DAILY(0x01, R.string.AM_feeCollectCycleDaily),                  // 每天
    WEEKLY(0x02, R.string.AM_feeCollectCycleWeekly),                // 每周
    MONTHLY(0x03, R.string.AM_feeCollectCycleMonthly),              // 每月
    ;

    public static int minDay = 1;
    public static int maxDay = 28;

    // 编码
    public int code;
    public int nameRes;

    FeeCollectCycle(int code, int nameRes) {
        this.code = code;
        this.nameRes = nameRes;
    }

    /**
     * 从编码转枚举
     * @param code- 编码
     * @return 枚举
     */
    public static FeeCollectCycle fromCode(int code) {
        // Scans values() in declaration order. Code 0 maps to UNKNOWN by direct match, and any
        // code outside 0–3, such as 5, falls back to UNKNOWN.
        for (FeeCollectCycle value : FeeCollectCycle.values()) {
            if (value.code == code) {
                return value;
            }
        }

        return UNKNOWN;
    }

    /**
     * 获取选择列表内容
     *
     * @param context
     *      Context
     * @return a list for selections
     */
    public static String[] getCycleNames(Context context) {
        // Needs a Context to resolve the three labels. Its entries must stay in the same order as
        // getCycleCodes, or a picked index maps to the wrong cycle.
        return new String[] {
                context.getString(FeeCollectCycle.DAILY.nameRes),
                context.getString(FeeCollectCycle.WEEKLY.nameRes),
                context.getString(FeeCollectCycle.MONTHLY.nameRes),
        };
    }

    /**
     * 获取code值
     *
     * @return 可选周期的编码
     */
    public static int[] getCycleCodes() {
        // Index 2 here is 3 (MONTHLY), matching index 2 of getCycleNames.
        return new int[] {
                FeeCollectCycle.DAILY.code,
                FeeCollectCycle.WEEKLY.code,
                FeeCollectCycle.MONTHLY.code,
        };
    }
}
