package app.format;

/**
 * Both static final ints are inlined into callers at compile time.
 */
public final class PluralIds {
    public static final int resIdA = 2131689489;
    public static final int resIdB = 2131689499;
}
