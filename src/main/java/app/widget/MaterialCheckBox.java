/*
 * A check box built on t_2 that can apply a tint list derived from theme colors. The
 * three-argument constructor wraps the context with the default style, reads the CheckBox
 * styleable attributes, passes any explicit buttonTint to d_2.d, and stores the
 * useMaterialThemeColors flag. onAttachedToWindow then applies the theme tint through
 * setUseMaterialThemeColors when that flag is set and d_2.b returns null for this view.
 */
package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.t_2;
import androidx.core.widget.d_2;

import com.google.android.material.internal.m_2;

import app.resources.ColorStateHelper;

import theme.ContextThemeHelper;

import app.attrs.AppAttr;
import app.attrs.ComponentStyles;
import app.attrs.StyleableAttrs;

import app.color.MaterialColors;

public class MaterialCheckBox extends t_2 {
    private static final int defaultStyleRes = ComponentStyles.checkBoxWidget;
    /**
     * The rows line up with the colors array: enabled checked, enabled unchecked, disabled
     * checked, disabled unchecked. ColorStateList picks the first matching row, and a negative id
     * means that state must be absent.
     */
    private static final int[][] tintStates = new int[][]{
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };
    private ColorStateList materialTintList;
    private boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, AppAttr.checkBoxStyle);
    }

    /**
     * Built once and cached, with theme colors resolved from this view's context at first use, so
     * later calls reuse the same colors.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialTintList == null) {
            int colorControlActivated = MaterialColors.resolveThemeColor(this, AppAttr.colorControlActivated);
            int colorSurface = MaterialColors.resolveThemeColor(this, AppAttr.colorSurface);
            int boxColor = MaterialColors.resolveThemeColor(this, AppAttr.boxColor);
            int[][] states = tintStates;
            int[] colors = new int[states.length];
            // Each color is blendWithAlpha over boxColor: colorControlActivated at 1.0 for enabled
            // checked, colorSurface at 0.54 for enabled unchecked, and colorSurface at 0.38 for
            // both disabled rows.
            colors[0] = MaterialColors.blendWithAlpha(boxColor, colorControlActivated, 1.0f);
            colors[1] = MaterialColors.blendWithAlpha(boxColor, colorSurface, 0.54f);
            colors[2] = MaterialColors.blendWithAlpha(boxColor, colorSurface, 0.38f);
            colors[3] = MaterialColors.blendWithAlpha(boxColor, colorSurface, 0.38f);
            materialTintList = new ColorStateList(states, colors);
        }
        return materialTintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor only stores the flag; this is where it first takes effect.
        if (useMaterialThemeColors && d_2.b(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean enabled) {
        useMaterialThemeColors = enabled;
        if (enabled) {
            d_2.d(this, getMaterialThemeColorsTintList());
        } else {
            d_2.d(this, null);
        }
    }

    public MaterialCheckBox(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // super receives the wrapped context, so getContext on the next line returns the themed
        // context used to read the attributes.
        super(ContextThemeHelper.wrapContext(context, attributeSet, defStyleAttr, defaultStyleRes), attributeSet, defStyleAttr);
        Context themedContext = getContext();
        TypedArray attributes = m_2.i(themedContext, attributeSet, StyleableAttrs.CheckBox, defStyleAttr, defaultStyleRes);
        int tintIndex = StyleableAttrs.CheckBox_buttonTint;
        if (attributes.hasValue(tintIndex)) {
            d_2.d(this, ColorStateHelper.getColorStateList(themedContext, attributes, tintIndex));
        }
        useMaterialThemeColors = attributes.getBoolean(StyleableAttrs.CheckBox_useMaterialThemeColors, false);
        // The TypedArray is recycled after its last read.
        attributes.recycle();
    }
}
