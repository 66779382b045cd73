/*
 * Exposes drawable resource ids from the app's R class as constants, plus one fixed integer id.
 */
package app.format;

import com.cyrato.ammeter.R;

public final class DrawableIds {
    /**
     * Literal number, not an R reference.
     */
    public static final int resId = 2131231157;

    // Lock module resources (com.fenletix.lockrepo screens), by name.
    public static final int refreshIcon = R.drawable.ic_refresh;
    public static final int unlockAnimation = R.drawable.unlock_animation;
    public static final int i_ttlock = R.drawable.i_ttlock;
    public static final int ic_pop = R.drawable.ic_pop;
}
