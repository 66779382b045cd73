/*
 * Maps the no-lock and has-lock states to codes 0 and 1.
 */
package com.cyrato.ammeter.enums;

public enum DoorLockType {

    NO_LOCK(0, "默认没有门锁"), HAS_LOCK(1, "有门锁"),
    ;

    public int code;

    DoorLockType(int code, Object label) {
        this.code = code;
    }
}
