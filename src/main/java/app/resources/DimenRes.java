package app.resources;

/**
 * Utility class for the {@code R.dimen} resources.
 */
public final class DimenRes {
    /**
     * Resource identifier ({@code R.dimen.abc_action_bar_content_inset_material}).
     */
    public static final int abc_action_bar_content_inset_material = 0x7f070011;

    /**
     * Resource identifier ({@code R.dimen.abc_action_bar_content_inset_with_nav}).
     */
    public static final int abc_action_bar_content_inset_with_nav = 0x7f070012;

    /**
     * Resource identifier ({@code R.dimen.abc_action_bar_default_height_material}).
     */
    public static final int abc_action_bar_default_height_material = 0x7f070013;

    /**
     * Resource identifier ({@code R.dimen.abc_action_bar_default_padding_end_material}).
     */
    public static final int abc_action_bar_default_padding_end_material = 0x7f070014;

    /**
     * Resource identifier ({@code R.dimen.abc_action_bar_default_padding_start_material}).
     */
    public static final int abc_action_bar_default_padding_start_material = 0x7f070015;

    /**
     * Resource identifier ({@code R.dimen.abc_action_bar_elevation_material}).
     */
    public static final int abc_action_bar_elevation_material = 0x7f070016;

    /**
     * Resource identifier ({@code R.dimen.abc_action_bar_icon_vertical_padding_material}).
     */
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070017;

    /**
     * Resource identifier ({@code R.dimen.abc_action_bar_overflow_padding_end_material}).
     */
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f070018;

    /**
     * Resource identifier ({@code R.dimen.abc_action_bar_overflow_padding_start_material}).
     */
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f070019;

    /**
     * Resource identifier ({@code R.dimen.abc_action_bar_stacked_max_height}).
     */
    public static final int abc_action_bar_stacked_max_height = 0x7f07001a;

    /**
     * Resource identifier ({@code R.dimen.abc_action_bar_stacked_tab_max_width}).
     */
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f07001b;

    /**
     * Resource identifier ({@code R.dimen.abc_action_bar_subtitle_bottom_margin_material}).
     */
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07001c;

    /**
     * Resource identifier ({@code R.dimen.abc_action_bar_subtitle_top_margin_material}).
     */
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f07001d;

    /**
     * Resource identifier ({@code R.dimen.abc_action_button_min_height_material}).
     */
    public static final int abc_action_button_min_height_material = 0x7f07001e;

    /**
     * Resource identifier ({@code R.dimen.abc_action_button_min_width_material}).
     */
    public static final int abc_action_button_min_width_material = 0x7f07001f;

    /**
     * Resource identifier ({@code R.dimen.abc_action_button_min_width_overflow_material}).
     */
    public static final int abc_action_button_min_width_overflow_material = 0x7f070020;

    /**
     * Resource identifier ({@code R.dimen.abc_alert_dialog_button_bar_height}).
     */
    public static final int abc_alert_dialog_button_bar_height = 0x7f070021;

    /**
     * Resource identifier ({@code R.dimen.abc_alert_dialog_button_dimen}).
     */
    public static final int abc_alert_dialog_button_dimen = 0x7f070022;

    /**
     * Resource identifier ({@code R.dimen.abc_button_inset_horizontal_material}).
     */
    public static final int abc_button_inset_horizontal_material = 0x7f070023;

    /**
     * Resource identifier ({@code R.dimen.abc_button_inset_vertical_material}).
     */
    public static final int abc_button_inset_vertical_material = 0x7f070024;

    /**
     * Resource identifier ({@code R.dimen.abc_button_padding_horizontal_material}).
     */
    public static final int abc_button_padding_horizontal_material = 0x7f070025;

    /**
     * Resource identifier ({@code R.dimen.abc_button_padding_vertical_material}).
     */
    public static final int abc_button_padding_vertical_material = 0x7f070026;

    /**
     * Resource identifier ({@code R.dimen.abc_cascading_menus_min_smallest_width}).
     */
    public static final int abc_cascading_menus_min_smallest_width = 0x7f070027;

    /**
     * Resource identifier ({@code R.dimen.abc_config_prefDialogWidth}).
     */
    public static final int abc_config_prefDialogWidth = 0x7f070028;

    /**
     * Resource identifier ({@code R.dimen.abc_control_corner_material}).
     */
    public static final int abc_control_corner_material = 0x7f070029;

    /**
     * Resource identifier ({@code R.dimen.abc_control_inset_material}).
     */
    public static final int abc_control_inset_material = 0x7f07002a;

    /**
     * Resource identifier ({@code R.dimen.abc_control_padding_material}).
     */
    public static final int abc_control_padding_material = 0x7f07002b;

    /**
     * Resource identifier ({@code R.dimen.abc_dialog_corner_radius_material}).
     */
    public static final int abc_dialog_corner_radius_material = 0x7f07002c;

    /**
     * Resource identifier ({@code R.dimen.abc_dialog_fixed_height_major}).
     */
    public static final int abc_dialog_fixed_height_major = 0x7f07002d;

    /**
     * Resource identifier ({@code R.dimen.abc_dialog_fixed_height_minor}).
     */
    public static final int abc_dialog_fixed_height_minor = 0x7f07002e;

    /**
     * Resource identifier ({@code R.dimen.abc_dialog_fixed_width_major}).
     */
    public static final int abc_dialog_fixed_width_major = 0x7f07002f;

    /**
     * Resource identifier ({@code R.dimen.abc_dialog_fixed_width_minor}).
     */
    public static final int abc_dialog_fixed_width_minor = 0x7f070030;

    /**
     * Resource identifier ({@code R.dimen.abc_dialog_list_padding_bottom_no_buttons}).
     */
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f070031;

    /**
     * Resource identifier ({@code R.dimen.abc_dialog_list_padding_top_no_title}).
     */
    public static final int abc_dialog_list_padding_top_no_title = 0x7f070032;

    /**
     * Resource identifier ({@code R.dimen.abc_dialog_min_width_major}).
     */
    public static final int abc_dialog_min_width_major = 0x7f070033;

    /**
     * Resource identifier ({@code R.dimen.abc_dialog_min_width_minor}).
     */
    public static final int abc_dialog_min_width_minor = 0x7f070034;

    /**
     * Resource identifier ({@code R.dimen.abc_dialog_padding_material}).
     */
    public static final int abc_dialog_padding_material = 0x7f070035;

    /**
     * Resource identifier ({@code R.dimen.abc_dialog_padding_top_material}).
     */
    public static final int abc_dialog_padding_top_material = 0x7f070036;

    /**
     * Resource identifier ({@code R.dimen.abc_dialog_title_divider_material}).
     */
    public static final int abc_dialog_title_divider_material = 0x7f070037;

    /**
     * Resource identifier ({@code R.dimen.abc_disabled_alpha_material_dark}).
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f070038;

    /**
     * Resource identifier ({@code R.dimen.abc_disabled_alpha_material_light}).
     */
    public static final int abc_disabled_alpha_material_light = 0x7f070039;

    /**
     * Resource identifier ({@code R.dimen.abc_dropdownitem_icon_width}).
     */
    public static final int abc_dropdownitem_icon_width = 0x7f07003a;

    /**
     * Resource identifier ({@code R.dimen.abc_dropdownitem_text_padding_left}).
     */
    public static final int abc_dropdownitem_text_padding_left = 0x7f07003b;

    /**
     * Resource identifier ({@code R.dimen.abc_dropdownitem_text_padding_right}).
     */
    public static final int abc_dropdownitem_text_padding_right = 0x7f07003c;

    /**
     * Resource identifier ({@code R.dimen.abc_edit_text_inset_bottom_material}).
     */
    public static final int abc_edit_text_inset_bottom_material = 0x7f07003d;

    /**
     * Resource identifier ({@code R.dimen.abc_edit_text_inset_horizontal_material}).
     */
    public static final int abc_edit_text_inset_horizontal_material = 0x7f07003e;

    /**
     * Resource identifier ({@code R.dimen.abc_edit_text_inset_top_material}).
     */
    public static final int abc_edit_text_inset_top_material = 0x7f07003f;

    /**
     * Resource identifier ({@code R.dimen.abc_floating_window_z}).
     */
    public static final int abc_floating_window_z = 0x7f070040;

    /**
     * Resource identifier ({@code R.dimen.abc_list_item_height_large_material}).
     */
    public static final int abc_list_item_height_large_material = 0x7f070041;

    /**
     * Resource identifier ({@code R.dimen.abc_list_item_height_material}).
     */
    public static final int abc_list_item_height_material = 0x7f070042;

    /**
     * Resource identifier ({@code R.dimen.abc_list_item_height_small_material}).
     */
    public static final int abc_list_item_height_small_material = 0x7f070043;

    /**
     * Resource identifier ({@code R.dimen.abc_list_item_padding_horizontal_material}).
     */
    public static final int abc_list_item_padding_horizontal_material = 0x7f070044;

    /**
     * Resource identifier ({@code R.dimen.abc_panel_menu_list_width}).
     */
    public static final int abc_panel_menu_list_width = 0x7f070045;

    /**
     * Resource identifier ({@code R.dimen.abc_progress_bar_height_material}).
     */
    public static final int abc_progress_bar_height_material = 0x7f070046;

    /**
     * Resource identifier ({@code R.dimen.abc_search_view_preferred_height}).
     */
    public static final int abc_search_view_preferred_height = 0x7f070047;

    /**
     * Resource identifier ({@code R.dimen.abc_search_view_preferred_width}).
     */
    public static final int abc_search_view_preferred_width = 0x7f070048;

    /**
     * Resource identifier ({@code R.dimen.abc_seekbar_track_background_height_material}).
     */
    public static final int abc_seekbar_track_background_height_material = 0x7f070049;

    /**
     * Resource identifier ({@code R.dimen.abc_seekbar_track_progress_height_material}).
     */
    public static final int abc_seekbar_track_progress_height_material = 0x7f07004a;

    /**
     * Resource identifier ({@code R.dimen.abc_select_dialog_padding_start_material}).
     */
    public static final int abc_select_dialog_padding_start_material = 0x7f07004b;

    /**
     * Resource identifier ({@code R.dimen.abc_switch_padding}).
     */
    public static final int abc_switch_padding = 0x7f07004c;

    /**
     * Resource identifier ({@code R.dimen.abc_text_size_body_1_material}).
     */
    public static final int abc_text_size_body_1_material = 0x7f07004d;

    /**
     * Resource identifier ({@code R.dimen.abc_text_size_body_2_material}).
     */
    public static final int abc_text_size_body_2_material = 0x7f07004e;

    /**
     * Resource identifier ({@code R.dimen.abc_text_size_button_material}).
     */
    public static final int abc_text_size_button_material = 0x7f07004f;

    /**
     * Resource identifier ({@code R.dimen.abc_text_size_caption_material}).
     */
    public static final int abc_text_size_caption_material = 0x7f070050;

    /**
     * Resource identifier ({@code R.dimen.abc_text_size_display_1_material}).
     */
    public static final int abc_text_size_display_1_material = 0x7f070051;

    /**
     * Resource identifier ({@code R.dimen.abc_text_size_display_2_material}).
     */
    public static final int abc_text_size_display_2_material = 0x7f070052;

    /**
     * Resource identifier ({@code R.dimen.abc_text_size_display_3_material}).
     */
    public static final int abc_text_size_display_3_material = 0x7f070053;

    /**
     * Resource identifier ({@code R.dimen.abc_text_size_display_4_material}).
     */
    public static final int abc_text_size_display_4_material = 0x7f070054;

    /**
     * Resource identifier ({@code R.dimen.abc_text_size_headline_material}).
     */
    public static final int abc_text_size_headline_material = 0x7f070055;

    /**
     * Resource identifier ({@code R.dimen.abc_text_size_large_material}).
     */
    public static final int abc_text_size_large_material = 0x7f070056;

    /**
     * Resource identifier ({@code R.dimen.abc_text_size_medium_material}).
     */
    public static final int abc_text_size_medium_material = 0x7f070057;

    /**
     * Resource identifier ({@code R.dimen.abc_text_size_menu_header_material}).
     */
    public static final int abc_text_size_menu_header_material = 0x7f070058;

    /**
     * Resource identifier ({@code R.dimen.abc_text_size_menu_material}).
     */
    public static final int abc_text_size_menu_material = 0x7f070059;

    /**
     * Resource identifier ({@code R.dimen.abc_text_size_small_material}).
     */
    public static final int abc_text_size_small_material = 0x7f07005a;

    /**
     * Resource identifier ({@code R.dimen.abc_text_size_subhead_material}).
     */
    public static final int abc_text_size_subhead_material = 0x7f07005b;

    /**
     * Resource identifier ({@code R.dimen.abc_text_size_subtitle_material_toolbar}).
     */
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f07005c;

    /**
     * Resource identifier ({@code R.dimen.abc_text_size_title_material}).
     */
    public static final int abc_text_size_title_material = 0x7f07005d;

    /**
     * Resource identifier ({@code R.dimen.abc_text_size_title_material_toolbar}).
     */
    public static final int abc_text_size_title_material_toolbar = 0x7f07005e;

    /**
     * Resource identifier ({@code R.dimen.compat_button_inset_horizontal_material}).
     */
    public static final int compat_button_inset_horizontal_material = 0x7f070071;

    /**
     * Resource identifier ({@code R.dimen.compat_button_inset_vertical_material}).
     */
    public static final int compat_button_inset_vertical_material = 0x7f070072;

    /**
     * Resource identifier ({@code R.dimen.compat_button_padding_horizontal_material}).
     */
    public static final int compat_button_padding_horizontal_material = 0x7f070073;

    /**
     * Resource identifier ({@code R.dimen.compat_button_padding_vertical_material}).
     */
    public static final int compat_button_padding_vertical_material = 0x7f070074;

    /**
     * Resource identifier ({@code R.dimen.compat_control_corner_material}).
     */
    public static final int compat_control_corner_material = 0x7f070075;

    /**
     * Resource identifier ({@code R.dimen.compat_notification_large_icon_max_height}).
     */
    public static final int compat_notification_large_icon_max_height = 0x7f070076;

    /**
     * Resource identifier ({@code R.dimen.compat_notification_large_icon_max_width}).
     */
    public static final int compat_notification_large_icon_max_width = 0x7f070077;

    /**
     * Resource identifier ({@code R.dimen.disabled_alpha_material_dark}).
     */
    public static final int disabled_alpha_material_dark = 0x7f0700ac;

    /**
     * Resource identifier ({@code R.dimen.disabled_alpha_material_light}).
     */
    public static final int disabled_alpha_material_light = 0x7f0700ad;

    /**
     * Resource identifier ({@code R.dimen.highlight_alpha_material_colored}).
     */
    public static final int highlight_alpha_material_colored = 0x7f0700bb;

    /**
     * Resource identifier ({@code R.dimen.highlight_alpha_material_dark}).
     */
    public static final int highlight_alpha_material_dark = 0x7f0700bc;

    /**
     * Resource identifier ({@code R.dimen.highlight_alpha_material_light}).
     */
    public static final int highlight_alpha_material_light = 0x7f0700bd;

    /**
     * Resource identifier ({@code R.dimen.hint_alpha_material_dark}).
     */
    public static final int hint_alpha_material_dark = 0x7f0700be;

    /**
     * Resource identifier ({@code R.dimen.hint_alpha_material_light}).
     */
    public static final int hint_alpha_material_light = 0x7f0700bf;

    /**
     * Resource identifier ({@code R.dimen.hint_pressed_alpha_material_dark}).
     */
    public static final int hint_pressed_alpha_material_dark = 0x7f0700c0;

    /**
     * Resource identifier ({@code R.dimen.hint_pressed_alpha_material_light}).
     */
    public static final int hint_pressed_alpha_material_light = 0x7f0700c1;

    /**
     * Resource identifier ({@code R.dimen.notification_action_icon_size}).
     */
    public static final int notification_action_icon_size = 0x7f0701ab;

    /**
     * Resource identifier ({@code R.dimen.notification_action_text_size}).
     */
    public static final int notification_action_text_size = 0x7f0701ac;

    /**
     * Resource identifier ({@code R.dimen.notification_big_circle_margin}).
     */
    public static final int notification_big_circle_margin = 0x7f0701ad;

    /**
     * Resource identifier ({@code R.dimen.notification_content_margin_start}).
     */
    public static final int notification_content_margin_start = 0x7f0701ae;

    /**
     * Resource identifier ({@code R.dimen.notification_large_icon_height}).
     */
    public static final int notification_large_icon_height = 0x7f0701af;

    /**
     * Resource identifier ({@code R.dimen.notification_large_icon_width}).
     */
    public static final int notification_large_icon_width = 0x7f0701b0;

    /**
     * Resource identifier ({@code R.dimen.notification_main_column_padding_top}).
     */
    public static final int notification_main_column_padding_top = 0x7f0701b1;

    /**
     * Resource identifier ({@code R.dimen.notification_media_narrow_margin}).
     */
    public static final int notification_media_narrow_margin = 0x7f0701b2;

    /**
     * Resource identifier ({@code R.dimen.notification_right_icon_size}).
     */
    public static final int notification_right_icon_size = 0x7f0701b3;

    /**
     * Resource identifier ({@code R.dimen.notification_right_side_padding_top}).
     */
    public static final int notification_right_side_padding_top = 0x7f0701b4;

    /**
     * Resource identifier ({@code R.dimen.notification_small_icon_background_padding}).
     */
    public static final int notification_small_icon_background_padding = 0x7f0701b5;

    /**
     * Resource identifier ({@code R.dimen.notification_small_icon_size_as_large}).
     */
    public static final int notification_small_icon_size_as_large = 0x7f0701b6;

    /**
     * Resource identifier ({@code R.dimen.notification_subtext_size}).
     */
    public static final int notification_subtext_size = 0x7f0701b7;

    /**
     * Resource identifier ({@code R.dimen.notification_top_pad}).
     */
    public static final int notification_top_pad = 0x7f0701b8;

    /**
     * Resource identifier ({@code R.dimen.notification_top_pad_large_text}).
     */
    public static final int notification_top_pad_large_text = 0x7f0701b9;

    /**
     * Resource identifier ({@code R.dimen.tooltip_corner_radius}).
     */
    public static final int tooltip_corner_radius = 0x7f0701cd;

    /**
     * Resource identifier ({@code R.dimen.tooltip_horizontal_padding}).
     */
    public static final int tooltip_horizontal_padding = 0x7f0701ce;

    /**
     * Resource identifier ({@code R.dimen.tooltip_margin}).
     */
    public static final int tooltip_margin = 0x7f0701cf;

    /**
     * Resource identifier ({@code R.dimen.tooltip_precise_anchor_extra_offset}).
     */
    public static final int tooltip_precise_anchor_extra_offset = 0x7f0701d0;

    /**
     * Resource identifier ({@code R.dimen.tooltip_precise_anchor_threshold}).
     */
    public static final int tooltip_precise_anchor_threshold = 0x7f0701d1;

    /**
     * Resource identifier ({@code R.dimen.tooltip_vertical_padding}).
     */
    public static final int tooltip_vertical_padding = 0x7f0701d2;

    /**
     * Resource identifier ({@code R.dimen.tooltip_y_offset_non_touch}).
     */
    public static final int tooltip_y_offset_non_touch = 0x7f0701d3;

    /**
     * Resource identifier ({@code R.dimen.tooltip_y_offset_touch}).
     */
    public static final int tooltip_y_offset_touch = 0x7f0701d4;
}
