/*
 * Names service fee states with codes 0–4, plus UNKNOWN at -1, each tied to a display resource.
 * The codes follow declaration order after UNKNOWN, and the enum offers no lookup from a code.
 */
package ammeter.enums;

import com.cyrato.ammeter.R;

public enum ServiceFeeStatus {
    UNKNOWN(-1, R.string.AM_unknown),
    CHARGE_PENDING(0x00, R.string.AM_serviceFeeStatusPending),  // 待充值
    FROZEN(0x01, R.string.AM_serviceFeeStatusFrozen),           // 冻结
    PAY_PENDING(0x02, R.string.AM_serviceFeeStatusPayConfirm),  // 待付款确认
    PAID(0x03, R.string.AM_serviceFeeStatusPaid),               // 已付款
    CANCELED(0x04, R.string.AM_serviceFeeStatusCancel);         // 作废

    public int code;
    public int nameRes;

    ServiceFeeStatus(int code, int nameRes) {
        this.code = code;
        this.nameRes = nameRes;
    }
}
