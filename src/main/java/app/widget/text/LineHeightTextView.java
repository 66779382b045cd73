/*
 * A text view that takes its line height from styles when the LINE_HEIGHT_ENABLED flag is on,
 * which it is by default. At construction, a line height set directly in the view's attributes
 * wins; only when there is none does it look up the style resource named in the view attributes
 * and apply that style's line height. setTextAppearance repeats the style lookup for each new
 * appearance. Each read goes through readFirstLineHeight, which tries a primary attribute and then
 * a fallback.
 */
package app.widget.text;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.styling.ColorStateHelper;
import app.styling.FeatureFlags;

import app.attrs.AppAttr;
import app.attrs.StyleableAttrs;

import theme.ContextThemeHelper;

public class LineHeightTextView extends AppCompatTextView {

    public LineHeightTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The context is wrapped with the view's theme attributes before the base constructor
        // runs. initAttributes reads from getContext, so it sees the wrapped theme.
        super(ContextThemeHelper.wrapContext(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr, 0);
    }

    @Override
    public void setTextAppearance(Context context, int textAppearance) {
        super.setTextAppearance(context, textAppearance);
        // The base call sets the appearance first; the style's line height is then applied on top
        // of it, and only when the style has one.
        if (isLineHeightEnabled(context)) {
            applyLineHeightStyle(context.getTheme(), textAppearance);
        }
    }

    private static boolean isLineHeightEnabled(Context context) {
        return FeatureFlags.getBoolean(context, AppAttr.LINE_HEIGHT_ENABLED, true);
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = getContext();
        if (isLineHeightEnabled(context)) {
            Resources.Theme theme = context.getTheme();
            // An explicit line height on the view is left alone. A result of -1 from
            // readStyleResourceId means no style was found, so nothing is applied.
            if (!hasLineHeightAttr(context, theme, attrs, defStyleAttr, defStyleRes)) {
                int textAppearance = readStyleResourceId(theme, attrs, defStyleAttr, defStyleRes);
                if (textAppearance != -1) {
                    applyLineHeightStyle(theme, textAppearance);
                }
            }
        }
    }

    private void applyLineHeightStyle(Resources.Theme theme, int textAppearance) {
        TypedArray textAppearanceAttrs = theme.obtainStyledAttributes(
                textAppearance,
                StyleableAttrs.LINE_HEIGHT_STYLE_ATTRS
        );
        int lineHeight = readFirstLineHeight(
                getContext(),
                textAppearanceAttrs,
                StyleableAttrs.STYLE_LINE_HEIGHT,
                StyleableAttrs.STYLE_LINE_HEIGHT_FALLBACK
        );
        // The array is recycled only after the value is read. A negative result means neither
        // attribute was set, so the current line height stays.
        textAppearanceAttrs.recycle();
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    private static int readStyleResourceId(
            Resources.Theme theme,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        TypedArray styledAttrs = theme.obtainStyledAttributes(
                attrs,
                StyleableAttrs.VIEW_ATTRS,
                defStyleAttr,
                defStyleRes
        );
        // Returns -1 when the attributes name no style resource.
        int textAppearance = styledAttrs.getResourceId(StyleableAttrs.VIEW_STYLE_RES, -1);
        styledAttrs.recycle();
        return textAppearance;
    }

    private static boolean hasLineHeightAttr(
            Context context,
            Resources.Theme theme,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        TypedArray styledAttrs = theme.obtainStyledAttributes(
                attrs,
                StyleableAttrs.VIEW_ATTRS,
                defStyleAttr,
                defStyleRes
        );
        int lineHeight = readFirstLineHeight(
                context,
                styledAttrs,
                StyleableAttrs.VIEW_LINE_HEIGHT,
                StyleableAttrs.VIEW_LINE_HEIGHT_FALLBACK
        );
        styledAttrs.recycle();
        return lineHeight != -1;
    }

    private static int readFirstLineHeight(Context context, TypedArray attrs, int... attrIndexes) {
        int lineHeight = -1;
        // Tries each index in order and stops at the first nonnegative value. Example: if the
        // primary is missing (-1) and the fallback is 24, the result is 24; if both are missing,
        // it stays -1.
        for (int index = 0; index < attrIndexes.length && lineHeight < 0; index++) {
            lineHeight = ColorStateHelper.readIntAttr(context, attrs, attrIndexes[index], -1);
        }
        return lineHeight;
    }
}
