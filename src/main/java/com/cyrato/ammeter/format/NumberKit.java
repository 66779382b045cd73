/*
 * Null-tolerant helpers for showing floats: two-decimal rounding into BigDecimal for text with a
 * unit suffix, "--" for null, plain output without scientific notation, null-aware arithmetic and
 * a bounds-checked string-array lookup.
 */
package com.cyrato.ammeter.format;

import android.content.Context;

import java.math.BigDecimal;
import java.text.NumberFormat;

public class NumberKit {

    public static BigDecimal toDecimal(float value) {
        // The float widens to its exact binary value before HALF_UP rounding to two places, so
        // 3.14159f gives 3.14 and 40f gives 40.00.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public static String formatDegree(float value) {
        // 40.00°
        return String.format("%1$s°", toDecimal(value));
    }

    public static String formatWithT(float value) {
        // 40.00T
        return String.format("%1$sT", toDecimal(value));
    }

    public static BigDecimal toDecimal(double value) {
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public static float orZero(Float f) {
        return f == null ? 0 : f;
    }

    //取消科学计数法

    public static String formatPlain(Float f) {

        if (f == null) {

            return "--";

        } else {

            // Uses the default locale with no grouping and at most four decimals, so 12345678f
            // prints as 12345678 rather than 1.2345678E7, and 2.5f prints as 2.5.
            NumberFormat nf = NumberFormat.getInstance();

            nf.setGroupingUsed(false);

            nf.setMaximumFractionDigits(4);

            return nf.format(f);

        }

    }

    public static String formatDegree(Float value) {

        // 40.00°

        return value == null ? "--" : String.format("%1$s°", toDecimal(value));

    }




    public static Float multiplyOrZero(Float f1, Float f2) {
        return (f1 == null || f2 == null) ? 0f : f1 * f2;
    }


    public static Float addNullable(Float f1, Float f2) {
        if(f1 == null && f2 == null) return null;
        // A single null counts as absent, so (null, 2f) returns 2f; only two nulls give null.
        if(f1 == null) return f2;
        if(f2 == null) return f1;
        return f1 + f2;
    }


    public static String getStringArrayItem(Context context, int arrayId, int index) {
        String[] ets = context.getResources().getStringArray(arrayId);
        if (ets != null && index >=0 && index < ets.length) return ets[index];
        return "";
    }

}
