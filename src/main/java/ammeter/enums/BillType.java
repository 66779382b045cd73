/*
 * Names the three metered utilities. Each pairs an uppercase code string with a display string
 * resource, and the enum offers no lookup from a code back to a constant.
 */
package ammeter.enums;

import com.cyrato.ammeter.R;

public enum BillType {
    ELECTRIC("ELECTRIC", R.string.AM_nationalBillType_electric),          // 电
    WATER("WATER", R.string.AM_nationalBillType_water),             // 水
    GAS("GAS", R.string.AM_nationalBillType_gas),               // 气
    ;

    public String code;
    public int nameRes;

    BillType(String code, int nameRes) {
        this.code = code;
        this.nameRes = nameRes;
    }
}
