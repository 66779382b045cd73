package app.codec;

/**
 * Codec of stored values under a key. The original encoding is not reproduced: this stand-in
 * passes the value through unchanged.
 */
public class PrefValueCodec {

    private PrefValueCodec() {
    }

    /** Returns value as given; key is not used. */
    public static String encode(String key, String value) {
        return value;
    }

    /** Returns value as given; key is not used. */
    public static String decode(String key, String value) {
        return value;
    }
}
