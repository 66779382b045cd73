package app.net.bytes;

public class Checksum {


    public static short checksum(byte[] buffer) {
        int sum = 0;

        for (int i = 0; i < buffer.length; i++) {
            int b = buffer[i] & 0xFF;

            if (i % 2 == 0) {
                sum = sum(sum, b << 8);
            } else {
                sum = sum(sum, b);
            }
        }
        return (short) sum(sum);
    }

    /**
     * Adds b to sum, truncating both to 16 bits.
     */
    private static int sum(int sum, int b) {
        return sum(sum + sum(b));
    }

    /**
     * Truncates the value to 16 bits.
     */
    private static int sum(int sum) {
        return sum & 0xFFFF;
    }
}
