/*
 * Lists five statuses whose codes 0 to 4 equal their ordinals; Rejected has code 2, before
 * Approval at 3.
 */
package com.cyrato.ammeter.enums;

import com.cyrato.ammeter.R;

public enum WrsStatus {
        Apply(0, R.string.AM_WRS_apply), Confirm(1, R.string.AM_WRS_confirm),
        Rejected(2, R.string.AM_WRS_rejected), Approval(3, R.string.AM_WRS_approval), Finished(4, R.string.AM_WRS_finished),
        ;
    public int code;

    WrsStatus(int code, int labelRes) {
        this.code = code;
    }
}
