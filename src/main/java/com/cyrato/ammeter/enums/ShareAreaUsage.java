/*
 * Gives the three share-area usages codes 0, 1 and 2 in declaration order, so each code matches
 * its ordinal.
 */
package com.cyrato.ammeter.enums;

import com.cyrato.ammeter.R;

public enum ShareAreaUsage {

    Personal(0, R.string.AM_usage_personal),
    IsolateShareArea(1, R.string.AM_usage_isolateApportion),
    TotalShareArea(2, R.string.AM_usage_hostApportion),
    ;

    public int code;

    ShareAreaUsage(int code, int labelRes) {
        this.code = code;
    }
}
