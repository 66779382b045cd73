/*
 * Collects layout view ids from the generated R.id class into one set of int constants, so that
 * screens and the lock-module views refer to them through ViewIds rather than R.id directly.
 */
package app.ui.ids;

import com.cyrato.ammeter.R;

// View ids.
public final class ViewIds {

    /**
     * Each constant copies the R.id field of the same name.
     */
    public static final int transition_view = R.id.transition_view;
    public static final int settings_button = R.id.settings_button;
    public static final int back_button = R.id.back_button;
    public static final int ui_view_embed = R.id.ui_view_embed;
    public static final int ui_layer = R.id.ui_layer;
    public static final int ui_layer_with_portrait_support = R.id.ui_layer_with_portrait_support;

    // Lock module resources (com.fenletix.lockrepo screens), by name.
    public static final int deleteButton = R.id.deleteButton;
    public static final int nameItem = R.id.nameItem;
    public static final int passwordItem = R.id.passwordItem;
    public static final int periodItem = R.id.periodItem;
    public static final int receiverItem = R.id.receiverItem;
    public static final int sendTimeItem = R.id.sendTimeItem;
    public static final int shareButton = R.id.shareButton;
    public static final int stateItem = R.id.stateItem;
}
