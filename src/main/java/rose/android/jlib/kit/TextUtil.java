package rose.android.jlib.kit;

import java.util.regex.Pattern;

public class TextUtil {

    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    /**
     * True when the text holds at least one CJK unified ideograph; null is false.
     */
    public static boolean isContainChinese(String text) {
        return text != null && CHINESE.matcher(text).find();
    }
}
