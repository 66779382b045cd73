package app.codec;

/**
 * Codec of preference key names (and request signatures). The original encoding is not
 * reproduced: this stand-in passes its input through unchanged, so keys are stored under their
 * plain names.
 */
public class PrefKeyCodec {

    public static final PrefKeyCodec INSTANCE = new PrefKeyCodec();

    private PrefKeyCodec() {
    }

    /** Returns the key as given. */
    public String encode(String key) {
        return key;
    }

    public static class Signer {

        private Signer() {
        }

        /** Returns the input as given. */
        public static String sign(String input) {
            return input;
        }
    }
}
