/*
 * Enumerates the kinds of fee charged in fee management, codes 0–6, each with a display resource.
 * getNames and getCodes return parallel arrays over the six real kinds in declaration order. A
 * picker can show the names and map the chosen index back to a code. fromCode then turns a stored
 * code into a constant, giving UNKNOWN for 0 or any unlisted value.
 */
package ammeter.enums;

import android.content.Context;

import com.cyrato.ammeter.R;

/**
 * DataType: FeeCollectType
 * <p>
 * Description: (费用管理-收费类型)
 */
public enum FeeCollectType {
    UNKNOWN(0x00, R.string.AM_feeCollectUnknown),
    PROPERTY_MGR_FEES(0x01, R.string.AM_feeCollectPropertyMgr),                    // 物管费用
    GARBAGE_MGR_FEES(0x02, R.string.AM_feeCollectGarbageMgr),                      // 垃圾处理费
    RATED_ELECTRICITY_FEE(0x03, R.string.AM_feeCollectRatedElec),                  // 按核定收取电费
    RATED_WATER_FEE(0x04, R.string.AM_feeCollectRatedWater),                        // 按核定收取水费
    RATED_GAS_FEE(0x05, R.string.AM_feeCollectRatedGas),                          // 按核定收取燃气费
    RENTAL(0x06, R.string.AM_feeCollectRental),                                        // 租金
    ;

    // 编码
    public int code;
    public int nameRes;

    FeeCollectType(int code, int nameRes) {
        this.code = code;
        this.nameRes = nameRes;
    }

    /**
     * 获取选择列表内容
     *
     * @param context
     *      Context
     * @return a list for selections
     */
    public static String[] getNames(Context context) {
        // Six entries in the same order as getCodes. Adding a fee kind means extending both arrays
        // identically, or indexes stop matching codes.
        return new String[] {
                context.getString(FeeCollectType.PROPERTY_MGR_FEES.nameRes),
                context.getString(FeeCollectType.GARBAGE_MGR_FEES.nameRes),
                context.getString(FeeCollectType.RATED_ELECTRICITY_FEE.nameRes),
                context.getString(FeeCollectType.RATED_WATER_FEE.nameRes),
                context.getString(FeeCollectType.RATED_GAS_FEE.nameRes),
                context.getString(FeeCollectType.RENTAL.nameRes),
        };
    }

    /**
     * Linear scan by code. For example, fromCode(6) returns RENTAL and fromCode(7) returns
     * UNKNOWN.
     */
    public static FeeCollectType fromCode(int code) {
        for (FeeCollectType value : FeeCollectType.values()) {
            if (value.code == code) {
                return value;
            }
        }

        return UNKNOWN;
    }

    /**
     * 获取type值
     *
     * @return 可选类型的编码
     */
    public static int[] getCodes() {
        // Index 2 here is 3 (RATED_ELECTRICITY_FEE), matching index 2 of getNames. UNKNOWN is
        // never offered as a choice.
        return new int[] {
                PROPERTY_MGR_FEES.code,
                GARBAGE_MGR_FEES.code,
                RATED_ELECTRICITY_FEE.code,
                RATED_WATER_FEE.code,
                RATED_GAS_FEE.code,
                RENTAL.code,
        };
    }
}
