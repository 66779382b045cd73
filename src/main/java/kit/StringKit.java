package kit;

/**
 * String helpers.
 */
public class StringKit {

    private StringKit() {
    }

    /** Returns str, or def when str is null. */
    public static String defaultIfNull(String str, String def) {
        return str == null ? def : str;
    }
}
