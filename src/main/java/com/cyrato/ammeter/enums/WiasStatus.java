/*
 * Lists five statuses, Apply to Rejected, whose codes 0 to 4 equal their ordinals.
 */
package com.cyrato.ammeter.enums;

import com.cyrato.ammeter.R;

public enum WiasStatus {
        Apply(0, R.string.AM_WIAS_apply), SaleCheck(1, R.string.AM_WIAS_saleCheck), FinanceCheck(2, R.string.AM_WIAS_financeCheck),
        Approval(3, R.string.AM_WIAS_approval), Rejected(4, R.string.AM_WIAS_rejected),
        ;
    public int code;

    WiasStatus(int code, int labelRes) {
        this.code = code;
    }
}
