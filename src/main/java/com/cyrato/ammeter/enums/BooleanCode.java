/*
 * Maps a boolean to its int code through toInt, e.g. true gives 1 and false gives 0.
 */
package com.cyrato.ammeter.enums;

public enum  BooleanCode {

    FALSE(0),
    TRUE(1);

    public int value;

    BooleanCode(int value) {
        this.value = value;
    }

    public static int toInt(boolean boolCode) {
        return boolCode ? TRUE.value:FALSE.value;
    }
}
