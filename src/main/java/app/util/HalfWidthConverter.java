/*
 * Maps full-width characters to half-width by a fixed offset, turns the ideographic space into a
 * plain space and copies everything else. null is returned as is.
 */
package app.util;

public class HalfWidthConverter {
    public static String toHalfWidth(String src) {
        if (src == null) {
            return src;
        }

        StringBuilder strBuf = new StringBuilder(src.length());
        char[] c = src.toCharArray();
        for (int i = 0; i < src.length(); i++) {
            // Example: 65281 minus 65248 gives 33 ('!'), and 65374 gives 126 ('~').
            if (c[i] >= 65281 && c[i] <= 65374) {
                strBuf.append((char) (c[i] - 65248));
            } else if (c[i] == 12288) {
                strBuf.append(' ');
            } else {
                strBuf.append(c[i]);
            }
        }
        return strBuf.toString();
    }
}
