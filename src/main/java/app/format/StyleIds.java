package app.format;

import com.cyrato.ammeter.R;

/**
 * A static final int is inlined into callers at compile time.
 */
public final class StyleIds {
    public static final int resId = 2130772012;

    // Lock module resources (com.fenletix.lockrepo screens), by name.
    public static final int timeUpdated = R.anim.time_updated;
}
