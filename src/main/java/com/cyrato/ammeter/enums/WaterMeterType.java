/*
 * Maps water meter kinds to string codes and label resources, with two lenient parsers that accept
 * either a digit string or an Integer. fromValue resolves only the 485 kinds, and fromValueOrCold
 * only cold or hot.
 */
package com.cyrato.ammeter.enums;

import android.text.TextUtils;

import com.cyrato.ammeter.R;

public enum WaterMeterType {

    UNKNOWN("--", R.string.AM_unknown),
    COLD("0", R.string.AM_waterMeterTypeCold),
    HOT("1", R.string.AM_waterMeterTypeHot),
    s485COLD("10", R.string.AM_485waterMeterTypeCold),
    s485HOT("11", R.string.AM_485waterMeterTypeHot),
    s485DRINK("12", R.string.AM_485waterMeterTypeDrink),
    s485NORM("13", R.string.AM_485waterMeterTypeNorm),
    ;

    public String code;
    public int labelRes;

    WaterMeterType(String code, int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }

    /**
     * The string is assigned to v inside the condition, before the digit test. A non-digit string
     * therefore still reaches the else branch and returns UNKNOWN, and so do null and other types,
     * such as a Long.
     */
    public static WaterMeterType fromValue(Object value) {
        String v = "";
        if (value instanceof String && TextUtils.isDigitsOnly(v = (String) value)) {
        } else if (value instanceof Integer) {
            v = String.valueOf(value);
        } else {
            return WaterMeterType.UNKNOWN;
        }
        // Only "10" to "13" match; for example, Integer 12 becomes "12" and gives s485DRINK. This
        // method never returns COLD or HOT.
        if (TextUtils.equals(v, WaterMeterType.s485COLD.code))
            return WaterMeterType.s485COLD;
        if (TextUtils.equals(v, WaterMeterType.s485HOT.code))
            return WaterMeterType.s485HOT;
        if (TextUtils.equals(v, WaterMeterType.s485DRINK.code))
            return WaterMeterType.s485DRINK;
        if (TextUtils.equals(v, WaterMeterType.s485NORM.code))
            return WaterMeterType.s485NORM;
        return WaterMeterType.UNKNOWN;
    }

    public static WaterMeterType fromValueOrCold(Object value) {
        String v = WaterMeterType.COLD.code;
        // Here v keeps the cast string even when it fails the digit test, and that string goes on
        // to the comparisons below.
        if (value instanceof String && TextUtils.isDigitsOnly(v = (String) value)) {
        } else if (value instanceof Integer) {
            v = String.valueOf(value);
        }
        if (TextUtils.equals(v, WaterMeterType.COLD.code))
            return WaterMeterType.COLD;
        if (TextUtils.equals(v, WaterMeterType.HOT.code))
            return WaterMeterType.HOT;
        // Anything other than "0" or "1" ends as COLD, including null, non-digit text and 485
        // codes such as "10".
        return WaterMeterType.COLD;
    }
}
