/*
 * Maps the string bill-mode codes the server sends to constants that each carry a display string
 * resource. fromCode is the only lookup.
 */
package ammeter.enums;

import android.text.TextUtils;

import com.cyrato.ammeter.R;

public enum BillMode {
    UNKNOWN("0", R.string.AM_unknown),        // 未知
    CHARGE("2", R.string.AM_nationalBillMode_charge),             // 计费
    PAY_OVERDUE("4", R.string.AM_nationalBillMode_payOverdue),    // 逾期缴费
    OWING_CHARGE("5", R.string.AM_nationalBillMode_owingCharge),  // 欠费计费
    ;

    public String code;
    public int nameRes;

    BillMode(String code, int nameRes) {
        this.code = code;
        this.nameRes = nameRes;
    }

    /**
     * Compares with TextUtils.equals over every constant. A null code, or an unlisted one such as
     * "1" or "3", matches nothing and yields UNKNOWN.
     */
    public static BillMode fromCode(String code) {
        BillMode result = UNKNOWN;

        for (BillMode e : BillMode.values()) {
            if (TextUtils.equals(e.code, code)) {
                result = e;
                break;
            }
        }

        return result;
    }
}
