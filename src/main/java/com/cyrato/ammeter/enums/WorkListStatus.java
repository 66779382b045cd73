/*
 * Maps work list statuses to codes, with ALL at -1 as the catch-all that fromCode returns.
 */
package com.cyrato.ammeter.enums;

import com.cyrato.ammeter.R;

//0-待提交，1-待处理，2处理中，3已完成
public enum WorkListStatus {

    ALL(-1, R.string.AM_checkoutTypeCheckIn), SUBMIT_PENDING(0, R.string.AM_workListStatusSubmitPending),
    HANDLE_PENDING(1, R.string.AM_workListStatusHandlePending),
    HANDLING(2, R.string.AM_workListStatusHandling),
    COMPLETED(3, R.string.AM_workListStatusCompleted)
    ;

    public int code;

    WorkListStatus(int code, int labelRes) {
        this.code = code;
    }

    /**
     * Compares against the literals 0 to 3, not the constants' code fields, so changing a
     * constant's code means changing this method too. -1 and every other value give ALL.
     */
    public static WorkListStatus fromCode(int code) {
        if (code == 0) {
            return WorkListStatus.SUBMIT_PENDING;
        } else if (code == 1) {
            return WorkListStatus.HANDLE_PENDING;
        } else if (code == 2) {
            return WorkListStatus.HANDLING;
        } else if (code == 3) {
            return WorkListStatus.COMPLETED;
        } else {
            return WorkListStatus.ALL;
        }
    }
}
