/*
 * Holds one constant: a style resource id named as the default.
 */
package app.wheel;

public final class WheelStyles {
    public static final int defaultStyleRes = 2131952506;
}
