/*
 * Turns a numeric operation outcome into Success or Failed, each with a display string id.
 */
package com.cyrato.ammeter.ttlock.model;

import com.cyrato.ammeter.R;

public enum OperationResult {
    Failed(0, R.string.AM_ttlOptFailed),
    Success(1, R.string.AM_ttlOptSuccess);

    public int code;
    public int desc;

    OperationResult(int code, int desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Only 1 maps to Success. Every other value, including 0, 2 or -1, falls to Failed, so the
     * result is never null.
     */
    public static OperationResult get(int code) {
        switch (code) {
            case 1:
                return Success;

            default:
                return  Failed;
        }
    }
}
