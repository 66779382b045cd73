/*
 * Wraps a Context with the theme overlay named by a view's attributes or default style, then
 * applies on top any theme the attributes name. The overlay decides whether any wrapping happens.
 * With no overlay, or when the context is already a ContextThemeWrapper on that same overlay, the
 * original context is returned unchanged.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import attrs.AppAttr;

/**
 * 根据属性中的主题覆盖样式包装 Context，并在其上应用 theme 属性指定的主题。
 * <p>
 * android:theme 优先于应用自身的 theme 属性。
 */
public class ContextThemeHelper {

    private static final int[] THEME_ATTRS = new int[]{android.R.attr.theme, AppAttr.theme};
    private static final int[] OVERLAY_ATTRS = new int[]{AppAttr.themeOverlay};

    private static int readThemeResId(Context ctx, AttributeSet attrs) {
        final TypedArray ta = ctx.obtainStyledAttributes(attrs, THEME_ATTRS);
        final int themeId = ta.getResourceId(0, 0);
        final int sliderTheme = ta.getResourceId(1, 0);

        ta.recycle();

        // android:theme wins; the app's own theme attribute is used only when android:theme is
        // unset, and 0 means neither is set.
        return themeId != 0 ? themeId : sliderTheme;
    }

    /**
     * Unlike readThemeResId, this also consults defStyleAttr and defStyleRes, so the overlay can
     * come from a default style.
     */
    private static int readStyleResId(Context ctx, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        final TypedArray ta = ctx.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRes);

        int themeId = ta.getResourceId(0, 0);
        ta.recycle();
        return themeId;
    }

    public static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        boolean outValue = false;
        int resId = readStyleResId(context, attrs, defStyleAttr, defStyleRes);
        if (context instanceof ContextThemeWrapper) {
            ContextThemeWrapper acw = (ContextThemeWrapper) context;
            // Prevents wrapping the context a second time in the same overlay.
            if (acw.getThemeResId() == resId) {
                outValue = true;
            }
        }
        if (resId == 0 || outValue) {
            return context;
        }
        Context c = new ContextThemeWrapper(context, resId);
        // The theme is read from the original context and attrs, and only once an overlay wrapper
        // exists. applyStyle with force true lets its values replace the overlay's.
        resId = readThemeResId(context, attrs);
        if (resId != 0) {
            c.getTheme().applyStyle(resId, true);
        }
        return c;
    }

}
