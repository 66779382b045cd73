package app.format;

import com.cyrato.ammeter.R;

/**
 * Both static final ints are inlined into callers at compile time.
 */
public final class PluralIds {
    public static final int resIdA = 2131689489;
    public static final int resIdB = 2131689499;

    // Lock module resources (com.fenletix.lockrepo screens), by name.
    public static final int menuIcon = R.drawable.ic_menu_more;
    public static final int menuMore = R.drawable.ic_menu_more;
}
