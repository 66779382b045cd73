/*
 * Converts full-width ASCII variants and the ideographic space in a string to their half-width
 * forms, leaving every other character as it is.
 */
package app.export;

public class HalfWidthConverter {
    public static String toHalfWidth(String str) {
        if (str == null) {
            return str;
        }
        StringBuilder stringBuilder = new StringBuilder(str.length());
        char[] charArray = str.toCharArray();
        for (int i = 0; i < str.length(); i++) {
            // full-width ASCII variants sit at a fixed offset from ASCII
            if (charArray[i] >= '！' && charArray[i] <= '～') {
                // For example '！' (65281) minus 65248 gives 33, which is '!'.
                stringBuilder.append((char) (charArray[i] - 65248));
            }
            else if (charArray[i] == '　') {
                stringBuilder.append(' ');
            }
            else {
                stringBuilder.append(charArray[i]);
            }
        }
        return stringBuilder.toString();
    }
}
