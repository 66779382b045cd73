package app.format;

/**
 * Both static final ints are inlined into callers at compile time.
 */
public final class StringIds {
    public static final int resIdA = 2131100336;
    public static final int resIdB = 2131100338;
}
