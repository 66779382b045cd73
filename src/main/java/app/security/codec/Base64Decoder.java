/*
 * Decodes standard Base64 text, where '=' is padding, into bytes. decode collects output from
 * decodeInto in an in-memory stream and rethrows any IOException unchecked; decodeInto reads four
 * characters at a time and maps each through decodeChar to six bits.
 */
package app.security.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Decoder {

    static {
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    }

    public static byte[] decode(String s) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            decodeInto(s, stream);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        byte[] bytes = stream.toByteArray();
        try {
            stream.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        return bytes;
    }

    private static void decodeInto(String s, OutputStream stream) throws IOException {
        int len = s.length();
        int i = 0;

        while (true) {
            // skip whitespace and control characters
            if (i < len && s.charAt(i) <= 32) {
                ++i;
                continue;
            }

            if (i == len) {
                break;
            }

            // Four 6-bit values pack into 24 bits; for "TWFu" the values 19, 22, 5 and 46 give
            // 0x4D616E, written as the bytes 'M', 'a', 'n'. A final group shorter than four
            // characters makes charAt throw StringIndexOutOfBoundsException.
            int c = (decodeChar(s.charAt(i)) << 18) + (decodeChar(s.charAt(i + 1)) << 12)
                    + (decodeChar(s.charAt(i + 2)) << 6) + decodeChar(s.charAt(i + 3));

            stream.write(c >> 16 & 255);
            // 61 is '='; padding in the third position means the group held one byte, and in the
            // fourth position two bytes.
            if (s.charAt(i + 2) == 61) {
                break;
            }

            stream.write(c >> 8 & 255);
            if (s.charAt(i + 3) == 61) {
                break;
            }

            stream.write(c & 255);
            i += 4;
        }

    }

    /**
     * Maps 'A'-'Z' to 0-25, 'a'-'z' to 26-51 and '0'-'9' to 52-61; '=' maps to 0 so padding adds
     * no bits, and any other character throws.
     */
    private static int decodeChar(char c) {
        if (c >= 65 && c <= 90) {
            return c - 65;
        } else if (c >= 97 && c <= 122) {
            return c - 97 + 26;
        } else if (c >= 48 && c <= 57) {
            return c - 48 + 26 + 26;
        } else {
            switch (c) {
                case '+':
                    return 62;
                case '/':
                    return 63;
                case '=':
                    return 0;
                default:
                    throw new RuntimeException("unexpected code: " + c);
            }
        }
    }
}
