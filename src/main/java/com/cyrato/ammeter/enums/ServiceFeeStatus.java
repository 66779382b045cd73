/*
 * Service fee states numbered -1 to 4, with UNKNOWN at -1; each constant keeps only its int value,
 * because the label argument is passed to the constructor but not stored.
 */
package com.cyrato.ammeter.enums;

import com.cyrato.ammeter.R;

public enum ServiceFeeStatus {
    // 服务费状态：-1 未知；0 待收取；1 冻结；2 待支付确认；3 已支付；4 已取消
    UNKNOWN(-1, R.string.AM_unknown),
    CHARGE_PENDING(0, R.string.AM_serviceFeeStatusPending),
    FROZEN(1, R.string.AM_serviceFeeStatusFrozen),
    PAY_PENDING(2, R.string.AM_serviceFeeStatusPayConfirm),
    PAID(3, R.string.AM_serviceFeeStatusPaid),
    CANCELED(4, R.string.AM_serviceFeeStatusCancel);

    public int value;

    ServiceFeeStatus(int value, int labelRes) {
        this.value = value;
    }
}
