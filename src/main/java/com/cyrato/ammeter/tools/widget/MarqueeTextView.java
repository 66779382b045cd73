/*
 * A single-line TextView whose text scrolls as a marquee without end and without needing focus.
 * isFocused always returns true so the marquee can run. When the view is deselected, it sets a
 * private restart flag in the platform TextView by reflection and then redraws. The reflective
 * Field is looked up once and cached, and a failed lookup is remembered so it is not retried.
 */
package com.cyrato.ammeter.tools.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import java.lang.reflect.Field;

public class MarqueeTextView extends AppCompatTextView {

    /**
     * Set to false once the lookup fails, so later deselections skip reflection and only
     * invalidate.
     */
    private boolean restartSupported = true;
    private Field restartField;

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setSingleLine(true);
        setLines(1);
        // -1 makes the marquee repeat without limit.
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
    }

    /**
     * Reporting focus at all times lets TextView start the marquee even when the view does not
     * hold focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (!selected && getEllipsize() == TextUtils.TruncateAt.MARQUEE) {
            restartMarquee();
        }
    }

    private void restartMarquee() {
        if (restartSupported && restartField == null) {
            try {
                // The field is looked up two levels above the runtime class. For a plain
                // MarqueeTextView that is AppCompatTextView's parent, android.widget.TextView.
                Class<?> superClass = getClass().getSuperclass() != null ? getClass().getSuperclass().getSuperclass() : null;
                if (superClass == null) {
                    Log.e("MarqueeTextView", "No the super class");
                    restartSupported = false;
                    return;
                }
                restartField = superClass.getDeclaredField("mRestartMarquee");
                restartField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.e("MarqueeTextView", "Unable to set mRestartMarquee true", e);
                restartSupported = false;
            }
        }
        if (restartField != null) {
            try {
                restartField.setBoolean(this, true);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                Log.e("MarqueeTextView", "Unable to set mRestartMarquee true", e);
            }
        }
        // Runs even when the flag could not be set, so the view still redraws.
        invalidate();
    }
}
