/*
 * Interprets the backend's water-type flag, which may arrive as a String or an Integer. There are
 * two code families: basic meters use "0" and "1", and RS-485 meters use "10" to "13".
 * fromBasicValue and fromRs485Value each check only their own family. They also differ in
 * fallback: the basic parser ends at COLD, the RS-485 parser at UNKNOWN.
 */
package ammeter.enums;

import android.text.TextUtils;

import com.cyrato.ammeter.R;

/**
 * DataType: WaterMeterType
 * <p>
 * Description: (水表类型)
 */
public enum WaterMeterType {
    /**
     * Neither parser ever compares input against UNKNOWN's code "--". It is reached only as the
     * RS-485 fallback.
     */
    UNKNOWN("--", R.string.AM_unknown),
    COLD("0", R.string.AM_waterMeterTypeCold),
    HOT("1", R.string.AM_waterMeterTypeHot),
// 有的厂家（江西）的485水表“冷热水”标志采用以下编码
    s485COLD("10", R.string.AM_485waterMeterTypeCold),
    s485HOT("11", R.string.AM_485waterMeterTypeHot),
    s485DRINK("12", R.string.AM_485waterMeterTypeDrink),    // 饮用水
    s485NORM("13", R.string.AM_485waterMeterTypeNorm),
    ;

    public String code;     // 这里采用String的原因是因为低位表的标志是数字0、1，而485表采用以上10进制编码
    public int nameRes;

    WaterMeterType(String code, int nameRes) {
        this.code = code;
        this.nameRes = nameRes;
    }

    /**
     * Null, non-String non-Integer values and strings with non-digit characters return UNKNOWN at
     * once. Digit input outside the four RS-485 codes also ends as UNKNOWN. For example, 1 gives
     * UNKNOWN here, and "010" does too, since it is not equal to "10".
     */
    public static WaterMeterType fromRs485Value(Object value) {
        WaterMeterType result = UNKNOWN;

        // 后台接口都是String or Int
        String code = "";
        if (value instanceof String && TextUtils.isDigitsOnly((String) value)) {
            code = (String) value;
        } else if (value instanceof  Integer) {
            code = String.valueOf(value);
        } else {
            return result;
        }

        if (TextUtils.equals(code, s485COLD.code)) {
            result = s485COLD;
        } else if (TextUtils.equals(code, s485HOT.code)) {
            result = s485HOT;
        } else if (TextUtils.equals(code, s485DRINK.code)) {
            result = s485DRINK;
        } else if (TextUtils.equals(code, s485NORM.code)) {
            result = s485NORM;
        }

        return result;
    }

    /**
     * Starts from COLD and switches only for "1" or 1, which give HOT. Null, other types,
     * non-digit strings and any other number stay COLD. For example, 11 gives COLD here although
     * fromRs485Value maps it to s485HOT.
     */
    public static WaterMeterType fromBasicValue(Object value) {
        WaterMeterType result = COLD;

        // 后台接口都是String or Int
        String code = COLD.code;
        if (value instanceof String && TextUtils.isDigitsOnly((String) value)) {
            code = (String) value;
        } else if (value instanceof  Integer) {
            code = String.valueOf(value);
        }

        if (TextUtils.equals(code, COLD.code)) {
            result = COLD;
        } else if (TextUtils.equals(code, HOT.code)) {
            result = HOT;
        }

        return result;
    }
}
