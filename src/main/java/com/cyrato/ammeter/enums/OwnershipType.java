/*
 * Gives the ownership kinds codes 0 to 4. Declaration order differs from code order, so use code,
 * not ordinal().
 */
package com.cyrato.ammeter.enums;

public enum OwnershipType {
            DIRECT0(0), DIRECT2(2), TRUSTEESHIP(1), OWN_SHARE(3), ZONE_ENTERPRISE(4),
    ;

    public int code;

    OwnershipType(int code) {
        this.code = code;
    }
}
