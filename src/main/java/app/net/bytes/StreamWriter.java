/*
 * Appends big-endian primitives and raw byte arrays to a ByteArrayOutputStream. Each method
 * converts its value through ByteUtils and writes the whole array in one call; an IOException is
 * printed and reported as a false return instead of being thrown, so callers must check the result
 * to detect a failed write.
 */
package app.net.bytes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class StreamWriter {

    public static boolean writeByte(ByteArrayOutputStream outputStream, byte data) {
        try {
            outputStream.write(new byte[]{data});
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Writes two bytes, high byte first.
     */
    public static boolean writeShort(ByteArrayOutputStream outputStream, short data) {
        try {
            outputStream.write(ByteUtils.shortToBytes(data));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Writes four bytes, high byte first.
     */
    public static boolean writeInt(ByteArrayOutputStream outputStream, int data) {
        try {
            outputStream.write(ByteUtils.intToBytes(data));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes eight bytes, high byte first.
     */
    public static boolean writeLong(ByteArrayOutputStream outputStream, long data) {
        try {
            outputStream.write(ByteUtils.longToBytes(data));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean writeBytes(ByteArrayOutputStream outputStream, byte[] data) {
        try {
            outputStream.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

}
