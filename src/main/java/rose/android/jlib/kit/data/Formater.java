package rose.android.jlib.kit.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Text checks and list/text conversions.
 */
public class Formater {

    /**
     * Mainland China mobile number: 11 digits starting with 13 to 19.
     */
    public static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Malaysian mobile number, with or without the +60/60 prefix, e.g. 0123456789 or +60123456789.
     */
    public static final Pattern MALAYSIA_MOBILE_PATTERN = Pattern.compile("^(\\+?60|0)1[0-9]-?\\d{7,8}$");

    public static final Pattern EMAIL_PATTERN = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * Anything other than letters (any script), digits, spaces, '_' and '-' counts as special.
     */
    private static final Pattern SPECIAL_CHAR_PATTERN = Pattern.compile("[^\\p{L}\\p{N} _\\-]");

    public static boolean isMobile(String text) {
        return !TextUtils.isEmpty(text) && MOBILE_PATTERN.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && EMAIL_PATTERN.matcher(text).matches();
    }

    public static boolean containSpecialChar(String text) {
        return !TextUtils.isEmpty(text) && SPECIAL_CHAR_PATTERN.matcher(text).find();
    }

    /**
     * Splits on the separator; empty or null text gives an empty list.
     */
    public static List<String> str2List(String text, String separator) {
        if (TextUtils.isEmpty(text)) return new ArrayList<>();
        return new ArrayList<>(Arrays.asList(text.split(Pattern.quote(separator))));
    }

    /**
     * Joins with the separator; a null list gives "".
     */
    public static String list2String(List<String> list, String separator) {
        return list == null ? "" : TextUtils.join(separator, list);
    }
}
