/*
 * Holds one Android layout resource id as a compile-time constant.
 */
package app.res.layout;

public final class LayoutIds {

    public static final int layoutRes = 2131297801;
}
