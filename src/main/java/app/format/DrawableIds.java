package app.format;

/**
 * A static final int is inlined into callers at compile time.
 */
public final class DrawableIds {
    public static final int resId = 2131231157;
}
