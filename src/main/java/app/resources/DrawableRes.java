package app.resources;

/**
 * Utility class for the {@code R.drawable} resources.
 */
public final class DrawableRes {
    /**
     * Resource identifier ({@code R.drawable.abc_ab_share_pack_mtrl_alpha}).
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080006;

    /**
     * Resource identifier ({@code R.drawable.abc_action_bar_item_background_material}).
     */
    public static final int abc_action_bar_item_background_material = 0x7f080007;

    /**
     * Resource identifier ({@code R.drawable.abc_btn_borderless_material}).
     */
    public static final int abc_btn_borderless_material = 0x7f080008;

    /**
     * Resource identifier ({@code R.drawable.abc_btn_check_material}).
     */
    public static final int abc_btn_check_material = 0x7f080009;

    /**
     * Resource identifier ({@code R.drawable.abc_btn_check_material_anim}).
     */
    public static final int abc_btn_check_material_anim = 0x7f08000a;

    /**
     * Resource identifier ({@code R.drawable.abc_btn_check_to_on_mtrl_000}).
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000b;

    /**
     * Resource identifier ({@code R.drawable.abc_btn_check_to_on_mtrl_015}).
     */
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000c;

    /**
     * Resource identifier ({@code R.drawable.abc_btn_colored_material}).
     */
    public static final int abc_btn_colored_material = 0x7f08000d;

    /**
     * Resource identifier ({@code R.drawable.abc_btn_default_mtrl_shape}).
     */
    public static final int abc_btn_default_mtrl_shape = 0x7f08000e;

    /**
     * Resource identifier ({@code R.drawable.abc_btn_radio_material}).
     */
    public static final int abc_btn_radio_material = 0x7f08000f;

    /**
     * Resource identifier ({@code R.drawable.abc_btn_radio_material_anim}).
     */
    public static final int abc_btn_radio_material_anim = 0x7f080010;

    /**
     * Resource identifier ({@code R.drawable.abc_btn_radio_to_on_mtrl_000}).
     */
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080011;

    /**
     * Resource identifier ({@code R.drawable.abc_btn_radio_to_on_mtrl_015}).
     */
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080012;

    /**
     * Resource identifier ({@code R.drawable.abc_btn_switch_to_on_mtrl_00001}).
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080013;

    /**
     * Resource identifier ({@code R.drawable.abc_btn_switch_to_on_mtrl_00012}).
     */
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080014;

    /**
     * Resource identifier ({@code R.drawable.abc_cab_background_internal_bg}).
     */
    public static final int abc_cab_background_internal_bg = 0x7f080015;

    /**
     * Resource identifier ({@code R.drawable.abc_cab_background_top_material}).
     */
    public static final int abc_cab_background_top_material = 0x7f080016;

    /**
     * Resource identifier ({@code R.drawable.abc_cab_background_top_mtrl_alpha}).
     */
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080017;

    /**
     * Resource identifier ({@code R.drawable.abc_control_background_material}).
     */
    public static final int abc_control_background_material = 0x7f080018;

    /**
     * Resource identifier ({@code R.drawable.abc_dialog_material_background}).
     */
    public static final int abc_dialog_material_background = 0x7f080019;

    /**
     * Resource identifier ({@code R.drawable.abc_edit_text_material}).
     */
    public static final int abc_edit_text_material = 0x7f08001a;

    /**
     * Resource identifier ({@code R.drawable.abc_ic_ab_back_material}).
     */
    public static final int abc_ic_ab_back_material = 0x7f08001b;

    /**
     * Resource identifier ({@code R.drawable.abc_ic_arrow_drop_right_black_24dp}).
     */
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001c;

    /**
     * Resource identifier ({@code R.drawable.abc_ic_clear_material}).
     */
    public static final int abc_ic_clear_material = 0x7f08001d;

    /**
     * Resource identifier ({@code R.drawable.abc_ic_commit_search_api_mtrl_alpha}).
     */
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001e;

    /**
     * Resource identifier ({@code R.drawable.abc_ic_go_search_api_material}).
     */
    public static final int abc_ic_go_search_api_material = 0x7f08001f;

    /**
     * Resource identifier ({@code R.drawable.abc_ic_menu_copy_mtrl_am_alpha}).
     */
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080020;

    /**
     * Resource identifier ({@code R.drawable.abc_ic_menu_cut_mtrl_alpha}).
     */
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080021;

    /**
     * Resource identifier ({@code R.drawable.abc_ic_menu_overflow_material}).
     */
    public static final int abc_ic_menu_overflow_material = 0x7f080022;

    /**
     * Resource identifier ({@code R.drawable.abc_ic_menu_paste_mtrl_am_alpha}).
     */
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080023;

    /**
     * Resource identifier ({@code R.drawable.abc_ic_menu_selectall_mtrl_alpha}).
     */
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080024;

    /**
     * Resource identifier ({@code R.drawable.abc_ic_menu_share_mtrl_alpha}).
     */
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080025;

    /**
     * Resource identifier ({@code R.drawable.abc_ic_search_api_material}).
     */
    public static final int abc_ic_search_api_material = 0x7f080026;

    /**
     * Resource identifier ({@code R.drawable.abc_ic_star_black_16dp}).
     */
    public static final int abc_ic_star_black_16dp = 0x7f080027;

    /**
     * Resource identifier ({@code R.drawable.abc_ic_star_black_36dp}).
     */
    public static final int abc_ic_star_black_36dp = 0x7f080028;

    /**
     * Resource identifier ({@code R.drawable.abc_ic_star_black_48dp}).
     */
    public static final int abc_ic_star_black_48dp = 0x7f080029;

    /**
     * Resource identifier ({@code R.drawable.abc_ic_star_half_black_16dp}).
     */
    public static final int abc_ic_star_half_black_16dp = 0x7f08002a;

    /**
     * Resource identifier ({@code R.drawable.abc_ic_star_half_black_36dp}).
     */
    public static final int abc_ic_star_half_black_36dp = 0x7f08002b;

    /**
     * Resource identifier ({@code R.drawable.abc_ic_star_half_black_48dp}).
     */
    public static final int abc_ic_star_half_black_48dp = 0x7f08002c;

    /**
     * Resource identifier ({@code R.drawable.abc_ic_voice_search_api_material}).
     */
    public static final int abc_ic_voice_search_api_material = 0x7f08002d;

    /**
     * Resource identifier ({@code R.drawable.abc_item_background_holo_dark}).
     */
    public static final int abc_item_background_holo_dark = 0x7f08002e;

    /**
     * Resource identifier ({@code R.drawable.abc_item_background_holo_light}).
     */
    public static final int abc_item_background_holo_light = 0x7f08002f;

    /**
     * Resource identifier ({@code R.drawable.abc_list_divider_material}).
     */
    public static final int abc_list_divider_material = 0x7f080030;

    /**
     * Resource identifier ({@code R.drawable.abc_list_divider_mtrl_alpha}).
     */
    public static final int abc_list_divider_mtrl_alpha = 0x7f080031;

    /**
     * Resource identifier ({@code R.drawable.abc_list_focused_holo}).
     */
    public static final int abc_list_focused_holo = 0x7f080032;

    /**
     * Resource identifier ({@code R.drawable.abc_list_longpressed_holo}).
     */
    public static final int abc_list_longpressed_holo = 0x7f080033;

    /**
     * Resource identifier ({@code R.drawable.abc_list_pressed_holo_dark}).
     */
    public static final int abc_list_pressed_holo_dark = 0x7f080034;

    /**
     * Resource identifier ({@code R.drawable.abc_list_pressed_holo_light}).
     */
    public static final int abc_list_pressed_holo_light = 0x7f080035;

    /**
     * Resource identifier ({@code R.drawable.abc_list_selector_background_transition_holo_dark}).
     */
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080036;

    /**
     * Resource identifier ({@code R.drawable.abc_list_selector_background_transition_holo_light}).
     */
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080037;

    /**
     * Resource identifier ({@code R.drawable.abc_list_selector_disabled_holo_dark}).
     */
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080038;

    /**
     * Resource identifier ({@code R.drawable.abc_list_selector_disabled_holo_light}).
     */
    public static final int abc_list_selector_disabled_holo_light = 0x7f080039;

    /**
     * Resource identifier ({@code R.drawable.abc_list_selector_holo_dark}).
     */
    public static final int abc_list_selector_holo_dark = 0x7f08003a;

    /**
     * Resource identifier ({@code R.drawable.abc_list_selector_holo_light}).
     */
    public static final int abc_list_selector_holo_light = 0x7f08003b;

    /**
     * Resource identifier ({@code R.drawable.abc_menu_hardkey_panel_mtrl_mult}).
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003c;

    /**
     * Resource identifier ({@code R.drawable.abc_popup_background_mtrl_mult}).
     */
    public static final int abc_popup_background_mtrl_mult = 0x7f08003d;

    /**
     * Resource identifier ({@code R.drawable.abc_ratingbar_indicator_material}).
     */
    public static final int abc_ratingbar_indicator_material = 0x7f08003e;

    /**
     * Resource identifier ({@code R.drawable.abc_ratingbar_material}).
     */
    public static final int abc_ratingbar_material = 0x7f08003f;

    /**
     * Resource identifier ({@code R.drawable.abc_ratingbar_small_material}).
     */
    public static final int abc_ratingbar_small_material = 0x7f080040;

    /**
     * Resource identifier ({@code R.drawable.abc_scrubber_control_off_mtrl_alpha}).
     */
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080041;

    /**
     * Resource identifier ({@code R.drawable.abc_scrubber_control_to_pressed_mtrl_000}).
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080042;

    /**
     * Resource identifier ({@code R.drawable.abc_scrubber_control_to_pressed_mtrl_005}).
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080043;

    /**
     * Resource identifier ({@code R.drawable.abc_scrubber_primary_mtrl_alpha}).
     */
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080044;

    /**
     * Resource identifier ({@code R.drawable.abc_scrubber_track_mtrl_alpha}).
     */
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080045;

    /**
     * Resource identifier ({@code R.drawable.abc_seekbar_thumb_material}).
     */
    public static final int abc_seekbar_thumb_material = 0x7f080046;

    /**
     * Resource identifier ({@code R.drawable.abc_seekbar_tick_mark_material}).
     */
    public static final int abc_seekbar_tick_mark_material = 0x7f080047;

    /**
     * Resource identifier ({@code R.drawable.abc_seekbar_track_material}).
     */
    public static final int abc_seekbar_track_material = 0x7f080048;

    /**
     * Resource identifier ({@code R.drawable.abc_spinner_mtrl_am_alpha}).
     */
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080049;

    /**
     * Resource identifier ({@code R.drawable.abc_spinner_textfield_background_material}).
     */
    public static final int abc_spinner_textfield_background_material = 0x7f08004a;

    /**
     * Resource identifier ({@code R.drawable.abc_switch_thumb_material}).
     */
    public static final int abc_switch_thumb_material = 0x7f08004b;

    /**
     * Resource identifier ({@code R.drawable.abc_switch_track_mtrl_alpha}).
     */
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004c;

    /**
     * Resource identifier ({@code R.drawable.abc_tab_indicator_material}).
     */
    public static final int abc_tab_indicator_material = 0x7f08004d;

    /**
     * Resource identifier ({@code R.drawable.abc_tab_indicator_mtrl_alpha}).
     */
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004e;

    /**
     * Resource identifier ({@code R.drawable.abc_text_cursor_material}).
     */
    public static final int abc_text_cursor_material = 0x7f08004f;

    /**
     * Resource identifier ({@code R.drawable.abc_text_select_handle_left_mtrl_dark}).
     */
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080050;

    /**
     * Resource identifier ({@code R.drawable.abc_text_select_handle_left_mtrl_light}).
     */
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f080051;

    /**
     * Resource identifier ({@code R.drawable.abc_text_select_handle_middle_mtrl_dark}).
     */
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080052;

    /**
     * Resource identifier ({@code R.drawable.abc_text_select_handle_middle_mtrl_light}).
     */
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080053;

    /**
     * Resource identifier ({@code R.drawable.abc_text_select_handle_right_mtrl_dark}).
     */
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080054;

    /**
     * Resource identifier ({@code R.drawable.abc_text_select_handle_right_mtrl_light}).
     */
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080055;

    /**
     * Resource identifier ({@code R.drawable.abc_textfield_activated_mtrl_alpha}).
     */
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080056;

    /**
     * Resource identifier ({@code R.drawable.abc_textfield_default_mtrl_alpha}).
     */
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080057;

    /**
     * Resource identifier ({@code R.drawable.abc_textfield_search_activated_mtrl_alpha}).
     */
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080058;

    /**
     * Resource identifier ({@code R.drawable.abc_textfield_search_default_mtrl_alpha}).
     */
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080059;

    /**
     * Resource identifier ({@code R.drawable.abc_textfield_search_material}).
     */
    public static final int abc_textfield_search_material = 0x7f08005a;

    /**
     * Resource identifier ({@code R.drawable.abc_vector_test}).
     */
    public static final int abc_vector_test = 0x7f08005b;

    /**
     * Resource identifier ({@code R.drawable.btn_checkbox_checked_mtrl}).
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f08006d;

    /**
     * Resource identifier ({@code R.drawable.btn_checkbox_checked_to_unchecked_mtrl_animation}).
     */
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08006e;

    /**
     * Resource identifier ({@code R.drawable.btn_checkbox_unchecked_mtrl}).
     */
    public static final int btn_checkbox_unchecked_mtrl = 0x7f08006f;

    /**
     * Resource identifier ({@code R.drawable.btn_checkbox_unchecked_to_checked_mtrl_animation}).
     */
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080070;

    /**
     * Resource identifier ({@code R.drawable.btn_radio_off_mtrl}).
     */
    public static final int btn_radio_off_mtrl = 0x7f080071;

    /**
     * Resource identifier ({@code R.drawable.btn_radio_off_to_on_mtrl_animation}).
     */
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080072;

    /**
     * Resource identifier ({@code R.drawable.btn_radio_on_mtrl}).
     */
    public static final int btn_radio_on_mtrl = 0x7f080073;

    /**
     * Resource identifier ({@code R.drawable.btn_radio_on_to_off_mtrl_animation}).
     */
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080074;

    /**
     * Resource identifier ({@code R.drawable.notification_action_background}).
     */
    public static final int notification_action_background = 0x7f080126;

    /**
     * Resource identifier ({@code R.drawable.notification_bg}).
     */
    public static final int notification_bg = 0x7f080127;

    /**
     * Resource identifier ({@code R.drawable.notification_bg_low}).
     */
    public static final int notification_bg_low = 0x7f080128;

    /**
     * Resource identifier ({@code R.drawable.notification_bg_low_normal}).
     */
    public static final int notification_bg_low_normal = 0x7f080129;

    /**
     * Resource identifier ({@code R.drawable.notification_bg_low_pressed}).
     */
    public static final int notification_bg_low_pressed = 0x7f08012a;

    /**
     * Resource identifier ({@code R.drawable.notification_bg_normal}).
     */
    public static final int notification_bg_normal = 0x7f08012b;

    /**
     * Resource identifier ({@code R.drawable.notification_bg_normal_pressed}).
     */
    public static final int notification_bg_normal_pressed = 0x7f08012c;

    /**
     * Resource identifier ({@code R.drawable.notification_icon_background}).
     */
    public static final int notification_icon_background = 0x7f08012d;

    /**
     * Resource identifier ({@code R.drawable.notification_template_icon_bg}).
     */
    public static final int notification_template_icon_bg = 0x7f08012e;

    /**
     * Resource identifier ({@code R.drawable.notification_template_icon_low_bg}).
     */
    public static final int notification_template_icon_low_bg = 0x7f08012f;

    /**
     * Resource identifier ({@code R.drawable.notification_tile_bg}).
     */
    public static final int notification_tile_bg = 0x7f080130;

    /**
     * Resource identifier ({@code R.drawable.notify_panel_notification_icon_bg}).
     */
    public static final int notify_panel_notification_icon_bg = 0x7f080131;

    /**
     * Resource identifier ({@code R.drawable.tooltip_frame_dark}).
     */
    public static final int tooltip_frame_dark = 0x7f080160;

    /**
     * Resource identifier ({@code R.drawable.tooltip_frame_light}).
     */
    public static final int tooltip_frame_light = 0x7f080161;
}
