/*
 * Hashes text with MD5 and renders the 16-byte digest as hex.
 */
package rose.android.jlib.kit.data;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Encrypter {

    /**
     * MD5 of the UTF-8 bytes, as 32 lowercase hex digits.
     */
    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // Masking turns a negative byte into 0-255, so -1 prints as "ff" rather than a
            // sign-extended value.
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null text, surfaces as IllegalStateException wrapping the
            // cause.
            throw new IllegalStateException(e);
        }
    }
}
