/*
 * Holds one Android style resource id as a compile-time constant.
 */
package app.res.theme;

public final class ThemeIds {

    public static final int styleRes = 2131951969;
}
