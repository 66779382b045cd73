/*
 * Converts primitive integers into big-endian byte arrays and converts between byte arrays and
 * uppercase hex strings. StreamWriter and the packet code rely on the most-significant-byte-first
 * order used here.
 */
package app.net.bytes;

import android.text.TextUtils;

public class ByteUtils {


    /**
     * Writes the most significant byte first: for 0x01060019 the shifts are 24, 16, 8 and 0 bits,
     * and the cast keeps the low byte of each, giving {0x01, 0x06, 0x00, 0x19}.
     */
    public static byte[] intToBytes(int i) {
        byte[] dst = new byte[4];
        int len = dst.length;
        for (int j = 0; j < len; j++) {
            int offset = (dst.length - 1 - j) * 8;
            dst[j] = (byte) (i >>> offset);
        }
        return dst;
    }

    /**
     * Same big-endian layout as intToBytes across eight bytes, shifting from 56 bits down to 0.
     */
    public static byte[] longToBytes(long x) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < bytes.length; i++) {
            int offset = (bytes.length - 1 - i) * 8;
            bytes[i] = (byte) (x >>> offset);
        }
        return bytes;
    }

    public static String toHex(byte[] buffer, int offset, int dataLength) {
        StringBuilder stringBuilder = new StringBuilder();
        // A null or empty buffer, or an offset past the end, gives null rather than an empty
        // string.
        if (buffer == null || buffer.length <= 0 || offset > buffer.length) {
            return null;
        }
        // The end index is clamped to the buffer length, so a 3-byte buffer with offset 1 and
        // length 10 converts only bytes 1 and 2.
        dataLength = Math.min(buffer.length, dataLength + offset);
        for (int i = offset; i < dataLength; i++) {
            // Masking with 0xFF turns byte -1 into 255, giving "ff" instead of the sign-extended
            // "ffffffff"; single-digit results get a leading zero.
            String hex = Integer.toHexString(buffer[i] & 0xFF);
            if (hex.length() == 1) {
                stringBuilder.append("0");
            }
            stringBuilder.append(hex);
        }
        return stringBuilder.toString().toUpperCase();
    }

    public static String toHex(byte[] bytes) {
        return toHex(bytes, 0, bytes.length);
    }

    public static byte[] hexToBytes(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return new byte[0];
        }
        hexStr = hexStr.toUpperCase();
        // Odd-length input gets a leading zero, so "ABC" is read as "0ABC" and yields {0x0A,
        // 0xBC}.
        if (hexStr.length() % 2 != 0) {
            hexStr = "0" + hexStr;
        }
        int len = hexStr.length() / 2;
        char[] chars = hexStr.toCharArray();
        byte[] bytes = new byte[len];
        for (int i = 0, pos; i < len; i++) {
            pos = i * 2;
            bytes[i] = (byte) (ByteUtils.toByte(chars[pos]) << 4 | ByteUtils.toByte(chars[pos + 1]));
        }
        return bytes;
    }

    private static byte toByte(char c) {
        // The index in the uppercase digit string equals the digit's value, which is why
        // hexToBytes uppercases its input first.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }


    /**
     * Same big-endian order as intToBytes: 0x0002 becomes {0x00, 0x02}.
     */
    public static byte[] shortToBytes(short value) {
        byte[] bytes = new byte[2];
        bytes[1] = (byte) (value & 0xFF);
        bytes[0] = (byte) ((byte) (value >> 8) & 0xFF);
        return bytes;
    }

}
