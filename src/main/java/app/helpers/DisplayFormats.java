/*
 * Static helpers that turn nullable Float values and resource arrays into display strings, using
 * "--" for a missing value. Temperature and tonnage text is rounded to two places with half-up
 * rounding.
 */
package app.helpers;

import android.content.Context;

import java.math.BigDecimal;
import java.text.NumberFormat;

public class DisplayFormats {

    public static String formatNumber(Float number) {
        if (number == null) {
            return "--";
        }

        // Uses the default locale, so the decimal separator follows the device. Output has at most
        // four fraction digits and no grouping, e.g. 12345.5 becomes "12345.5".
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        nf.setMaximumFractionDigits(4);
        return nf.format(number);
    }

    /**
     * 获取字符串数组资源项
     */
    public static String getArrayItem(Context context, int resArr, int index) {
        String[] arr = context.getResources().getStringArray(resArr);
        // An index out of range gives "" instead of throwing.
        return (arr != null && index >= 0 && index < arr.length) ? arr[index] : "";
    }

    public static Float multiply(Float a, Float b) {
        return a == null || b == null ? 0 : a * b;
    }

    public static Float add(Float a, Float b) {
        // One null operand returns the other; both null returns null.
        if (a == null || b == null) return a != null ? a : b;
        return a + b;
    }

    public static BigDecimal toScale2(double num) {
        // BigDecimal built from a double keeps its exact binary value, so 2.675 (stored just under
        // it) rounds to 2.67, not 2.68.
        return new BigDecimal(num).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal toScale2(float num) {
        return new BigDecimal(num).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public static String formatTemperature(float temp) {
        return String.format("%1$s°", String.valueOf(toScale2(temp)));
    }

    public static String formatTemperatureOrDash(Float temp) {
        return temp == null ? "--" : String.format("%1$s°", String.valueOf(toScale2(temp)));
    }

    public static float valueOrZero(Float num) {
        return num == null ? 0 : num;
    }

    public static String formatTonnage(float weight) {
        return String.format("%1$sT", String.valueOf(toScale2(weight)));
    }

}
