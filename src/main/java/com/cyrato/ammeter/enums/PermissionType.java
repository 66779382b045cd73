/*
 * Maps the two permission directions to codes 2 and 1. AuthorizedBy is declared first but has code
 * 2, so ordinal() and code differ.
 */
package com.cyrato.ammeter.enums;

import com.cyrato.ammeter.R;

public enum PermissionType {
    AuthorizedBy(2, R.string.AM_permissionAuthorizedBy), MyAuthorize(1, R.string.AM_permissionMyAuthorize),
    ;
    public int code;

    private PermissionType(int code, int labelRes) {
        this.code = code;
    }
}
