/*
 * Holds int constants named for colors, tints and themed text, grouped by prefix: abc_ and
 * Material-style names, a dracula_ set, and a second set of album, toolbar, preview and
 * check-circle names that parallels it. Nothing is computed: every field is a public static final
 * int with a literal value. The values rise strictly in the same order as the names, so no two
 * fields share a value.
 */
package e.f.a;

/**
 * The class declares no constructor and only constants. Each field is a compile-time constant,
 * which Java inlines into every class that reads it, so a changed value reaches those classes only
 * when they are recompiled too.
 */
public final class d_2 {
    /**
     * Dark and light variants sit next to each other, with the light value one above the dark one,
     * as in 2131099661 and 2131099662 here; this holds for every _dark/_light pair in the class.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099661;
    public static final int abc_background_cache_hint_selector_material_light = 2131099662;
    public static final int abc_btn_colored_borderless_text_material = 2131099663;
    public static final int abc_btn_colored_text_material = 2131099664;
    public static final int abc_color_highlight_material = 2131099665;
    /**
     * 2131099666 and 2131099667 are skipped before this field. Gaps like this recur throughout, so
     * neighbouring fields need not differ by one and no value can be worked out from a field's
     * position.
     */
    public static final int abc_hint_foreground_material_dark = 2131099668;
    public static final int abc_hint_foreground_material_light = 2131099669;
    public static final int abc_primary_text_disable_only_material_dark = 2131099670;
    public static final int abc_primary_text_disable_only_material_light = 2131099671;
    public static final int abc_primary_text_material_dark = 2131099672;
    public static final int abc_primary_text_material_light = 2131099673;
    public static final int abc_search_url_text = 2131099674;
    public static final int abc_search_url_text_normal = 2131099675;
    public static final int abc_search_url_text_pressed = 2131099676;
    public static final int abc_search_url_text_selected = 2131099677;
    public static final int abc_secondary_text_material_dark = 2131099678;
    public static final int abc_secondary_text_material_light = 2131099679;
    public static final int abc_tint_btn_checkable = 2131099680;
    public static final int abc_tint_default = 2131099681;
    public static final int abc_tint_edittext = 2131099682;
    public static final int abc_tint_seek_thumb = 2131099683;
    public static final int abc_tint_spinner = 2131099684;
    public static final int abc_tint_switch_track = 2131099685;
    public static final int accent_material_dark = 2131099686;
    public static final int accent_material_light = 2131099687;
    public static final int background_floating_material_dark = 2131099691;
    public static final int background_floating_material_light = 2131099692;
    public static final int background_material_dark = 2131099693;
    public static final int background_material_light = 2131099694;
    public static final int bright_foreground_disabled_material_dark = 2131099695;
    public static final int bright_foreground_disabled_material_light = 2131099696;
    public static final int bright_foreground_inverse_material_dark = 2131099697;
    public static final int bright_foreground_inverse_material_light = 2131099698;
    public static final int bright_foreground_material_dark = 2131099699;
    public static final int bright_foreground_material_light = 2131099700;
    public static final int button_material_dark = 2131099704;
    public static final int button_material_light = 2131099705;
    /**
     * The values jump by 70 here, from 2131099705 on button_material_light to 2131099775.
     */
    public static final int dim_foreground_disabled_material_dark = 2131099775;
    public static final int dim_foreground_disabled_material_light = 2131099776;
    public static final int dim_foreground_material_dark = 2131099777;
    public static final int dim_foreground_material_light = 2131099778;
    /**
     * The dracula_ set runs without gaps from 2131099780 to 2131099802, one value per field across
     * its 23 entries. Apart from the prefix, its names match the later set in the same order,
     * except for one entry that only the later set has.
     */
    public static final int dracula_album_dropdown_count_text = 2131099780;
    public static final int dracula_album_dropdown_thumbnail_placeholder = 2131099781;
    public static final int dracula_album_dropdown_title_text = 2131099782;
    public static final int dracula_album_empty_view = 2131099783;
    public static final int dracula_album_popup_bg = 2131099784;
    public static final int dracula_bottom_toolbar_apply = 2131099785;
    public static final int dracula_bottom_toolbar_apply_text = 2131099786;
    public static final int dracula_bottom_toolbar_apply_text_disable = 2131099787;
    public static final int dracula_bottom_toolbar_bg = 2131099788;
    public static final int dracula_bottom_toolbar_preview = 2131099789;
    public static final int dracula_bottom_toolbar_preview_text = 2131099790;
    public static final int dracula_bottom_toolbar_preview_text_disable = 2131099791;
    public static final int dracula_capture = 2131099792;
    public static final int dracula_item_checkCircle_backgroundColor = 2131099793;
    public static final int dracula_item_checkCircle_borderColor = 2131099794;
    public static final int dracula_item_placeholder = 2131099795;
    public static final int dracula_page_bg = 2131099796;
    public static final int dracula_preview_bottom_toolbar_apply = 2131099797;
    public static final int dracula_preview_bottom_toolbar_apply_text = 2131099798;
    public static final int dracula_preview_bottom_toolbar_apply_text_disable = 2131099799;
    public static final int dracula_preview_bottom_toolbar_back_text = 2131099800;
    /**
     * This is not a _dark/_light pair, and the plain name takes the lower value, 2131099801
     * against 2131099802.
     */
    public static final int dracula_primary = 2131099801;
    public static final int dracula_primary_dark = 2131099802;
    public static final int error_color_material_dark = 2131099803;
    public static final int error_color_material_light = 2131099804;
    public static final int foreground_material_dark = 2131099805;
    public static final int foreground_material_light = 2131099806;
    public static final int highlighted_text_material_dark = 2131099807;
    public static final int highlighted_text_material_light = 2131099808;
    /**
     * Palette names are ordered by their suffix as text, not as a number, so material_grey_50 sits
     * between material_grey_300 and material_grey_600. 2131099812 is skipped between
     * material_blue_grey_950 and material_deep_teal_200.
     */
    public static final int material_blue_grey_800 = 2131099809;
    public static final int material_blue_grey_900 = 2131099810;
    public static final int material_blue_grey_950 = 2131099811;
    public static final int material_deep_teal_200 = 2131099813;
    public static final int material_deep_teal_500 = 2131099814;
    public static final int material_grey_100 = 2131099815;
    public static final int material_grey_300 = 2131099816;
    public static final int material_grey_50 = 2131099817;
    public static final int material_grey_600 = 2131099818;
    public static final int material_grey_800 = 2131099819;
    public static final int material_grey_850 = 2131099820;
    public static final int material_grey_900 = 2131099821;
    /**
     * After material_grey_900 at 2131099821 the values jump to 2131099894 here, and 2131099896 is
     * skipped after notification_icon_bg_color.
     */
    public static final int notification_action_color_filter = 2131099894;
    public static final int notification_icon_bg_color = 2131099895;
    public static final int preview_bottom_size = 2131099897;
    public static final int preview_bottom_toolbar_bg = 2131099898;
    public static final int primary_dark_material_dark = 2131099899;
    public static final int primary_dark_material_light = 2131099900;
    public static final int primary_material_dark = 2131099901;
    public static final int primary_material_light = 2131099902;
    public static final int primary_text_default_material_dark = 2131099903;
    public static final int primary_text_default_material_light = 2131099904;
    public static final int primary_text_disabled_material_dark = 2131099905;
    public static final int primary_text_disabled_material_light = 2131099906;
    public static final int ripple_material_dark = 2131099909;
    public static final int ripple_material_light = 2131099910;
    public static final int secondary_text_default_material_dark = 2131099911;
    public static final int secondary_text_default_material_light = 2131099912;
    public static final int secondary_text_disabled_material_dark = 2131099913;
    public static final int secondary_text_disabled_material_light = 2131099914;
    public static final int switch_thumb_disabled_material_dark = 2131099921;
    public static final int switch_thumb_disabled_material_light = 2131099922;
    public static final int switch_thumb_material_dark = 2131099923;
    public static final int switch_thumb_material_light = 2131099924;
    public static final int switch_thumb_normal_material_dark = 2131099925;
    public static final int switch_thumb_normal_material_light = 2131099926;
    public static final int tooltip_background_dark = 2131099934;
    public static final int tooltip_background_light = 2131099935;
    /**
     * The second themed set starts at 2131099976 and runs without gaps to 2131099999 across 24
     * fields, one more than the dracula_ set.
     */
    public static final int zhihu_album_dropdown_count_text = 2131099976;
    public static final int zhihu_album_dropdown_thumbnail_placeholder = 2131099977;
    public static final int zhihu_album_dropdown_title_text = 2131099978;
    public static final int zhihu_album_empty_view = 2131099979;
    public static final int zhihu_album_popup_bg = 2131099980;
    public static final int zhihu_bottom_toolbar_apply = 2131099981;
    public static final int zhihu_bottom_toolbar_apply_text = 2131099982;
    public static final int zhihu_bottom_toolbar_apply_text_disable = 2131099983;
    public static final int zhihu_bottom_toolbar_bg = 2131099984;
    public static final int zhihu_bottom_toolbar_preview = 2131099985;
    public static final int zhihu_bottom_toolbar_preview_text = 2131099986;
    public static final int zhihu_bottom_toolbar_preview_text_disable = 2131099987;
    public static final int zhihu_capture = 2131099988;
    /**
     * This entry has no dracula_ counterpart, which accounts for the extra field in this set;
     * every value after it is one higher than it would be without it.
     */
    public static final int zhihu_check_original_radio_disable = 2131099989;
    public static final int zhihu_item_checkCircle_backgroundColor = 2131099990;
    public static final int zhihu_item_checkCircle_borderColor = 2131099991;
    public static final int zhihu_item_placeholder = 2131099992;
    public static final int zhihu_page_bg = 2131099993;
    public static final int zhihu_preview_bottom_toolbar_apply = 2131099994;
    public static final int zhihu_preview_bottom_toolbar_apply_text = 2131099995;
    public static final int zhihu_preview_bottom_toolbar_apply_text_disable = 2131099996;
    public static final int zhihu_preview_bottom_toolbar_back_text = 2131099997;
    public static final int zhihu_primary = 2131099998;
    /**
     * Holds 2131099999, the largest value in the class.
     */
    public static final int zhihu_primary_dark = 2131099999;
}
