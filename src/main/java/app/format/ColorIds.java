/*
 * Exposes color resource ids from the app's generated R class as constants in this package, plus
 * one fixed integer id.
 */
package app.format;

import com.cyrato.ammeter.R;

public final class ColorIds {
    /**
     * Literal number, not an R reference.
     */
    public static final int resId = 2131361876;

    // Lock module resources (com.fenletix.lockrepo screens), by name.
    public static final int deviceText = R.color.deviceText;
    public static final int main_black_3 = R.color.main_black_3;
    public static final int system_color = R.color.system_color;
    public static final int txt_content = R.color.txt_content;
    public static final int txt_title = R.color.txt_title;
}
