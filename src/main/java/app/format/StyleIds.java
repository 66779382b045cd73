package app.format;

/**
 * A static final int is inlined into callers at compile time.
 */
public final class StyleIds {
    public static final int resId = 2130772012;
}
