package app.ui.ids;

import com.cyrato.ammeter.R;

// View ids.
public final class ViewIds {

    public static final int transition_view = R.id.transition_view;
    public static final int settings_button = R.id.settings_button;
    public static final int back_button = R.id.back_button;
    public static final int ui_view_embed = R.id.ui_view_embed;
    public static final int ui_layer = R.id.ui_layer;
    public static final int ui_layer_with_portrait_support = R.id.ui_layer_with_portrait_support;
}
