/*
 * Changes a colour only when tinting is enabled and the colour passes hasTargetAlpha. The first
 * constructor reads the flag, three colours and the screen density from the Context's theme
 * attributes, and the second takes them directly. applyTintIfEnabled is the gated entry point and
 * calls tintColor. tintColor gets its weight from computeStrength and passes the colour, the
 * primary colour and that weight to a_2.i.
 */
package color;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import attr.AttrHelper;
import theme.AppAttr;
import w2.a_2;

public class ColorTinter {

    /**
     * Math.round gives 5 here; tintColor passes it to ColorUtils.j together with secondaryColor.
     */
    private static final int defaultAlpha = (int) Math.round(5.1000000000000005);

    private final boolean enabled;
    private final int primaryColor;
    private final int secondaryColor;
    private final int targetAlpha;
    private final float density;

    /**
     * The lookups fall back to false for the flag and to Color.TRANSPARENT (0) for both colours
     * and for targetAlpha.
     */
    public ColorTinter(Context context) {
        this(
                AttrHelper.getBoolean(context, AppAttr.tintEnabled, false),
                a_2.b(context, AppAttr.tintPrimary, Color.TRANSPARENT),
                a_2.b(context, AppAttr.tintSecondary, Color.TRANSPARENT),
                a_2.b(context, AppAttr.tintAlpha, Color.TRANSPARENT),
                context.getResources().getDisplayMetrics().density
        );
    }

    public ColorTinter(
            boolean enabled,
            int primaryColor,
            int secondaryColor,
            int targetAlpha,
            float density
    ) {
        this.enabled = enabled;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.targetAlpha = targetAlpha;
        this.density = density;
    }

    public boolean getEnabled() {
        return enabled;
    }

    /**
     * Returns color unchanged unless enabled is true and hasTargetAlpha accepts it.
     */
    public int applyTintIfEnabled(int color, float distance) {
        if (enabled && hasTargetAlpha(color)) {
            return tintColor(color, distance);
        }

        return color;
    }

    /**
     * Compares the value ColorUtils.j gives for color and 0xFF with targetAlpha by exact int
     * equality.
     */
    private boolean hasTargetAlpha(int color) {
        int alpha = ColorUtils.j(color, 0xFF);
        return alpha == targetAlpha;
    }

    public int tintColor(int color, float distance) {
        float strength = computeStrength(distance);

        // The input's alpha is read before color is reassigned, and it is passed back to
        // ColorUtils.j as the last step.
        int alpha = Color.alpha(color);
        color = ColorUtils.j(color, 0xFF);

        int filled = a_2.i(
                color,
                this.primaryColor,
                strength
        );

        // Skipped when strength is 0 (no density or no distance) or when secondaryColor equals
        // Color.TRANSPARENT.
        if (strength > 0 && this.secondaryColor != Color.TRANSPARENT) {
            filled = a_2.h(
                    filled,
                    ColorUtils.j(this.secondaryColor, defaultAlpha)
            );
        }

        return ColorUtils.j(filled, alpha);
    }

    /**
     * Grows logarithmically with distance in density units, 2 + 4.5·ln(1 + distance/density),
     * divided by 100 and capped at 1. Example: density 2 and distance 4 give ratio 2, ln 3 ≈
     * 1.099, 2 + 4.945 ≈ 6.94 and a strength of about 0.069. A density or distance of zero or less
     * returns 0 before the division.
     */
    public float computeStrength(float distance) {
        if (this.density <= 0 || distance <= 0) {
            return 0;
        }

        float ratio = distance / this.density;
        float strength = (float) Math.log1p(ratio);
        strength = (2 + 4.5F * strength);
        return Math.min(strength / 100, 1.0f);
    }
}
