/*
 * Holds one final class whose only members are public static final int constants, each binding a
 * name to a fixed number, with no methods and no mutable state, so nothing needs initializing and
 * no calls must come in any order. Callers read the values statically by name. Each value is a
 * constant expression, so javac copies it into every class that uses it, and a changed number
 * takes effect there only after those classes are recompiled. The numbers rise with the ASCII
 * order of the names (upper case, then '_', then lower case), though the order of declarations
 * does not always follow it.
 */
package app.lock.op;

/**
 * 资源标识类
 */
public final class ResourceIds {
    /**
     * The eight upper-case constants hold the eight smallest values in the class, 2131296257 to
     * 2131296269, and they are listed out of value order: TOP_START comes first but is the largest
     * of them, while sorting their names (BOTTOM_END, BOTTOM_START, NO_DEBUG, SHOW_ALL, SHOW_PATH,
     * SHOW_PROGRESS, TOP_END, TOP_START) puts their values in ascending order.
     */
    public static final int TOP_START = 2131296269;
    /**
     * BOTTOM_END (2131296257) is the lowest value anywhere in this class and sits one below
     * BOTTOM_START (2131296258), so the bottom of the range is this constant, not the first one
     * declared.
     */
    public static final int BOTTOM_END = 2131296257;
    /**
     * TOP_END is one below TOP_START, as in the BOTTOM pair where the END name also has the
     * smaller number; the two pairs sit 11 apart (2131296268 - 2131296257).
     */
    public static final int TOP_END = 2131296268;
    public static final int BOTTOM_START = 2131296258;
    /**
     * The three SHOW_ constants take 2131296264, 2131296265 and 2131296266 in the name order ALL,
     * PATH, PROGRESS, so SHOW_PATH is the middle value even though it is declared first of the
     * three.
     */
    public static final int SHOW_PATH = 2131296265;
    /**
     * NO_DEBUG (2131296262) has no named neighbour at 2131296259 to 2131296261 or at 2131296263;
     * the table leaves gaps, so one id cannot be derived by adding one to another.
     */
    public static final int NO_DEBUG = 2131296262;
    public static final int SHOW_ALL = 2131296264;
    public static final int SHOW_PROGRESS = 2131296266;
    /**
     * The underscore-prefixed names start here and every one of them is above TOP_START, because
     * '_' (95) follows the upper-case letters in ASCII; _bt_cancel is 2131296277.
     */
    public static final int _bt_cancel = 2131296277;
    /**
     * _bt_confirm (2131296280) and _bt_editConfirm (2131296282) are two apart, and _bt_nextStep
     * (2131296286), next after them by value, is declared much further down, so this block alone
     * does not show every id in its range.
     */
    public static final int _bt_confirm = 2131296280;
    public static final int _bt_editConfirm = 2131296282;
    /**
     * _et_edit is 2131296336 and _et_singleCharInput is 2131296380; seven more _et_ constants
     * declared later, from _et_fingerprintName (2131296342) to _et_searchKey (2131296377), fall
     * between these two.
     */
    public static final int _et_edit = 2131296336;
    public static final int _et_singleCharInput = 2131296380;
    /**
     * _fr_lock (2131296407) comes just before _fra_container (2131296408, declared later) because
     * '_' (95) is lower than 'a' (97), the same byte-wise rule that orders the rest of the table.
     */
    public static final int _fr_lock = 2131296407;
    /**
     * _gl_line0 and _gl_line1 are consecutive, 2131296413 and 2131296414; the next values, _ib_add
     * and _ib_addTTLock at 2131296416 and 2131296417, are declared near the end.
     */
    public static final int _gl_line0 = 2131296413;
    public static final int _gl_line1 = 2131296414;
    /**
     * These footer and header ids differ by two (2131296512, 2131296514), while
     * _pb_ptr_footerRotate and _pb_ptr_headerRotate differ by one (2131296691, 2131296692);
     * related names do not keep a fixed spacing.
     */
    public static final int _iv_footerRotate = 2131296512;
    public static final int _iv_headerRotate = 2131296514;
    /**
     * The two _iv_linearItem ids are consecutive (2131296521, 2131296522), as are the two
     * _tv_linearItem ids (2131296933, 2131296934); the pairs happen to be 412 apart, and nothing
     * in the class holds that offset fixed.
     */
    public static final int _iv_linearItemLeft = 2131296521;
    public static final int _iv_linearItemRight = 2131296522;
    public static final int _iv_tbRight = 2131296539;
    /**
     * The order here is case-sensitive: _l_gatewayTypes (2131296583) and _l_gatewayUnlock
     * (2131296584, declared far below) come before _l_gateways (2131296585) because upper-case 'T'
     * and 'U' sort ahead of lower-case 's'.
     */
    public static final int _l_gatewayAddHint = 2131296582;
    public static final int _l_gatewayTypes = 2131296583;
    public static final int _l_gateways = 2131296585;
    /**
     * _l_search (2131296629) and _l_title (2131296641) leave eleven numbers between them with no
     * name in this class, so a lookup from number back to name must handle values that match
     * nothing.
     */
    public static final int _l_search = 2131296629;
    public static final int _l_title = 2131296641;
    /**
     * The six _li_captchaNo ids run 2131296649 to 2131296654 with no gaps, and each is exactly 151
     * below its _tv_captchaNo partner, e.g. 2131296800 - 2131296649 = 151; nothing here keeps
     * either run contiguous if one value changes.
     */
    public static final int _li_captchaNo1 = 2131296649;
    public static final int _li_captchaNo2 = 2131296650;
    public static final int _li_captchaNo3 = 2131296651;
    public static final int _li_captchaNo4 = 2131296652;
    public static final int _li_captchaNo5 = 2131296653;
    public static final int _li_captchaNo6 = 2131296654;
    /**
     * The _li_ date and time fields follow name order, not calendar order: day 2131296656, hour
     * 2131296658, minute 2131296660, month 2131296661, second 2131296668, year 2131296671.
     */
    public static final int _li_day = 2131296656;
    public static final int _li_hour = 2131296658;
    public static final int _li_minute = 2131296660;
    public static final int _li_month = 2131296661;
    public static final int _li_ptr_headerText = 2131296664;
    public static final int _li_refreshContainer = 2131296666;
    public static final int _li_second = 2131296668;
    public static final int _li_wifiInfo = 2131296669;
    public static final int _li_year = 2131296671;
    /**
     * _nsv_container (2131296688) is followed directly by _p2rl_ (2131296689, declared later),
     * since the digit '2' sorts before the 'b' of _pb_, and the _pb_ ids then continue from
     * 2131296690.
     */
    public static final int _nsv_container = 2131296688;
    public static final int _pb_loading = 2131296690;
    public static final int _pb_ptr_footerRotate = 2131296691;
    public static final int _pb_ptr_headerRotate = 2131296692;
    /**
     * _rv_menus (2131296721) sits between _rv_items (2131296719) and _rv_ttlocks (2131296727),
     * both declared later; the bare _rv_ (2131296711) is the lowest of that group because the
     * shorter name sorts first.
     */
    public static final int _rv_menus = 2131296721;
    /**
     * _til_edit (2131296751) is one above _tiet_wifiSSID (2131296750) and two above
     * _tiet_wifiPassword (2131296749); 'e' sorting before 'l' puts the _tiet_ names ahead of
     * _til_.
     */
    public static final int _til_edit = 2131296751;
    public static final int _tv_captchaNo1 = 2131296800;
    public static final int _tv_captchaNo2 = 2131296801;
    public static final int _tv_captchaNo3 = 2131296802;
    public static final int _tv_captchaNo4 = 2131296803;
    public static final int _tv_captchaNo5 = 2131296804;
    public static final int _tv_captchaNo6 = 2131296805;
    public static final int _tv_hint = 2131296899;
    public static final int _tv_linearItemLeft = 2131296933;
    public static final int _tv_linearItemRight = 2131296934;
    public static final int _tv_menuItem = 2131296945;
    /**
     * The four _tv_ptr_ ids are consecutive, 2131296996 to 2131296999, in the order
     * footerLastUpdate, footerTitle, headerLastUpdate, headerTitle, so both footer ids sit below
     * both header ids.
     */
    public static final int _tv_ptr_footerLastUpdate = 2131296996;
    public static final int _tv_ptr_footerTitle = 2131296997;
    public static final int _tv_ptr_headerLastUpdate = 2131296998;
    public static final int _tv_ptr_headerTitle = 2131296999;
    /**
     * _tv_tbRight (2131297044) and _tv_tbTitle (2131297045) are consecutive, while _iv_tbRight is
     * 2131296539, 505 lower; the same suffix under another prefix carries no fixed offset.
     */
    public static final int _tv_tbRight = 2131297044;
    public static final int _tv_tbTitle = 2131297045;
    /**
     * _v_menuItemDivider is 2131297142; _vp_ (2131297145) and the two _vsw_ ids (2131297147,
     * 2131297148), all declared near the end, fill part of the space before _whv_day.
     */
    public static final int _v_menuItemDivider = 2131297142;
    /**
     * The seven _whv_ ids are consecutive from 2131297149 to 2131297155 in the name order day,
     * hour, items, minute, month, second, year, so stepping through them by one does not walk a
     * year-to-second sequence.
     */
    public static final int _whv_day = 2131297149;
    public static final int _whv_hour = 2131297150;
    public static final int _whv_items = 2131297151;
    public static final int _whv_minute = 2131297152;
    public static final int _whv_month = 2131297153;
    public static final int _whv_second = 2131297154;
    public static final int _whv_year = 2131297155;
    /**
     * Lower-case names start here at 2131297159, just above _whv_year (2131297155), since
     * lower-case letters sort after '_'; from here to zero_corner_chip the declarations are
     * already in ascending value order.
     */
    public static final int accelerate = 2131297159;
    public static final int accessibility_action_clickable_span = 2131297160;
    /**
     * The custom action ids follow the text of their suffix, not its number: _0 is 2131297161, _1
     * is 2131297162, _10 is 2131297163 and _2 is 2131297173, so the id for action n is not the _0
     * value plus n.
     */
    public static final int accessibility_custom_action_0 = 2131297161;
    public static final int accessibility_custom_action_1 = 2131297162;
    public static final int accessibility_custom_action_10 = 2131297163;
    public static final int accessibility_custom_action_11 = 2131297164;
    public static final int accessibility_custom_action_12 = 2131297165;
    public static final int accessibility_custom_action_13 = 2131297166;
    public static final int accessibility_custom_action_14 = 2131297167;
    public static final int accessibility_custom_action_15 = 2131297168;
    public static final int accessibility_custom_action_16 = 2131297169;
    public static final int accessibility_custom_action_17 = 2131297170;
    public static final int accessibility_custom_action_18 = 2131297171;
    public static final int accessibility_custom_action_19 = 2131297172;
    public static final int accessibility_custom_action_2 = 2131297173;
    public static final int accessibility_custom_action_20 = 2131297174;
    public static final int accessibility_custom_action_21 = 2131297175;
    public static final int accessibility_custom_action_22 = 2131297176;
    public static final int accessibility_custom_action_23 = 2131297177;
    public static final int accessibility_custom_action_24 = 2131297178;
    public static final int accessibility_custom_action_25 = 2131297179;
    public static final int accessibility_custom_action_26 = 2131297180;
    public static final int accessibility_custom_action_27 = 2131297181;
    public static final int accessibility_custom_action_28 = 2131297182;
    public static final int accessibility_custom_action_29 = 2131297183;
    /**
     * After _29 (2131297183) the run returns to _3 (2131297184), then _30 and _31 (2131297185,
     * 2131297186); the 32 suffixes 0 to 31 fill 2131297161 to 2131297192 with no gaps.
     */
    public static final int accessibility_custom_action_3 = 2131297184;
    public static final int accessibility_custom_action_30 = 2131297185;
    public static final int accessibility_custom_action_31 = 2131297186;
    public static final int accessibility_custom_action_4 = 2131297187;
    public static final int accessibility_custom_action_5 = 2131297188;
    public static final int accessibility_custom_action_6 = 2131297189;
    public static final int accessibility_custom_action_7 = 2131297190;
    public static final int accessibility_custom_action_8 = 2131297191;
    public static final int accessibility_custom_action_9 = 2131297192;
    /**
     * action0 (2131297193) follows accessibility_custom_action_9 (2131297192) directly, and
     * because '0' (48) sorts before '_' (95) it also comes before action_bar (2131297194).
     */
    public static final int action0 = 2131297193;
    public static final int action_bar = 2131297194;
    public static final int action_bar_activity_content = 2131297195;
    public static final int action_bar_container = 2131297196;
    public static final int action_bar_root = 2131297197;
    public static final int action_bar_spinner = 2131297198;
    public static final int action_bar_subtitle = 2131297199;
    public static final int action_bar_title = 2131297200;
    public static final int action_container = 2131297201;
    public static final int action_context_bar = 2131297202;
    public static final int action_divider = 2131297203;
    public static final int action_image = 2131297204;
    public static final int action_menu_divider = 2131297205;
    public static final int action_menu_presenter = 2131297206;
    public static final int action_mode_bar = 2131297207;
    public static final int action_mode_bar_stub = 2131297208;
    public static final int action_mode_close_button = 2131297209;
    public static final int action_text = 2131297210;
    /**
     * actions (2131297211) comes after all the action_ names because 's' follows '_'; a new
     * action_ constant with a value above this one would put the block out of value order.
     */
    public static final int actions = 2131297211;
    public static final int activity_chooser_view_content = 2131297212;
    /**
     * add is 2131297213 and alertTitle is 2131297218, with four unnamed numbers between them,
     * another gap in the table.
     */
    public static final int add = 2131297213;
    public static final int alertTitle = 2131297218;
    public static final int alignBounds = 2131297219;
    public static final int alignMargins = 2131297220;
    public static final int aligned = 2131297221;
    public static final int animateToEnd = 2131297224;
    public static final int animateToStart = 2131297225;
    public static final int asConfigured = 2131297226;
    public static final int async = 2131297227;
    public static final int auto = 2131297228;
    public static final int autoComplete = 2131297229;
    public static final int autoCompleteToEnd = 2131297230;
    public static final int autoCompleteToStart = 2131297231;
    /**
     * barrier jumps to 2131297237 from autoCompleteToStart at 2131297231, leaving five numbers
     * with no name here.
     */
    public static final int barrier = 2131297237;
    public static final int baseline = 2131297238;
    public static final int blocking = 2131297241;
    public static final int both = 2131297242;
    public static final int bottom = 2131297243;
    public static final int bounce = 2131297245;
    public static final int buttonPanel = 2131297246;
    public static final int cancel_action = 2131297251;
    public static final int cancel_button = 2131297252;
    public static final int center = 2131297253;
    public static final int chain = 2131297258;
    public static final int checkbox = 2131297261;
    public static final int checked = 2131297262;
    /**
     * chip, chip1, chip2, chip3 and chip_group are consecutive from 2131297263 to 2131297267;
     * chip_group follows the numbered chips because digits sort below '_'.
     */
    public static final int chip = 2131297263;
    public static final int chip1 = 2131297264;
    public static final int chip2 = 2131297265;
    public static final int chip3 = 2131297266;
    public static final int chip_group = 2131297267;
    public static final int chronometer = 2131297268;
    public static final int circle_center = 2131297270;
    public static final int clear_text = 2131297271;
    public static final int clockwise = 2131297274;
    public static final int confirm_button = 2131297276;
    public static final int container = 2131297277;
    public static final int content = 2131297278;
    public static final int contentPanel = 2131297279;
    public static final int coordinator = 2131297283;
    public static final int cos = 2131297284;
    public static final int counterclockwise = 2131297285;
    public static final int custom = 2131297286;
    public static final int customPanel = 2131297287;
    public static final int cut = 2131297288;
    public static final int date_picker_actions = 2131297289;
    public static final int decelerate = 2131297290;
    public static final int decelerateAndComplete = 2131297291;
    public static final int decor_content_parent = 2131297292;
    public static final int default_activity_button = 2131297293;
    public static final int deltaRelative = 2131297294;
    public static final int design_bottom_sheet = 2131297296;
    public static final int design_menu_item_action_area = 2131297297;
    public static final int design_menu_item_action_area_stub = 2131297298;
    public static final int design_menu_item_text = 2131297299;
    public static final int design_navigation_view = 2131297300;
    public static final int dialog_button = 2131297301;
    public static final int dragDown = 2131297308;
    public static final int dragEnd = 2131297309;
    public static final int dragLeft = 2131297310;
    public static final int dragRight = 2131297311;
    public static final int dragStart = 2131297312;
    public static final int dragUp = 2131297313;
    public static final int dropdown_menu = 2131297314;
    /**
     * easeIn, easeInOut and easeOut take 2131297315 to 2131297317 in that order, the shorter name
     * easeIn coming before its extension easeInOut.
     */
    public static final int easeIn = 2131297315;
    public static final int easeInOut = 2131297316;
    public static final int easeOut = 2131297317;
    public static final int edit_query = 2131297318;
    public static final int elastic = 2131297319;
    public static final int end = 2131297324;
    public static final int endToStart = 2131297325;
    public static final int end_padder = 2131297326;
    public static final int expand_activities_button = 2131297330;
    public static final int expanded_menu = 2131297331;
    public static final int fade = 2131297332;
    public static final int fill = 2131297335;
    public static final int filled = 2131297338;
    public static final int fixed = 2131297344;
    public static final int flip = 2131297345;
    public static final int floating = 2131297346;
    public static final int forever = 2131297347;
    public static final int fragment_container_view_tag = 2131297348;
    public static final int ghost_view = 2131297351;
    public static final int ghost_view_holder = 2131297352;
    public static final int gone = 2131297355;
    public static final int group_divider = 2131297358;
    public static final int guideline = 2131297361;
    public static final int header_title = 2131297362;
    public static final int home = 2131297365;
    public static final int honorRequest = 2131297367;
    public static final int horizontal = 2131297368;
    public static final int icon = 2131297369;
    public static final int icon_group = 2131297370;
    public static final int ignore = 2131297372;
    public static final int ignoreRequest = 2131297373;
    public static final int image = 2131297374;
    public static final int info = 2131297382;
    public static final int invisible = 2131297387;
    public static final int inward = 2131297388;
    public static final int italic = 2131297389;
    public static final int item_touch_helper_previous_elevation = 2131297390;
    public static final int jumpToEnd = 2131297391;
    public static final int jumpToStart = 2131297392;
    public static final int labelGroup = 2131297393;
    public static final int labeled = 2131297394;
    public static final int largeLabel = 2131297395;
    public static final int layout = 2131297396;
    public static final int left = 2131297401;
    public static final int leftToRight = 2131297402;
    public static final int line1 = 2131297403;
    public static final int line3 = 2131297404;
    public static final int linear = 2131297405;
    public static final int listMode = 2131297406;
    public static final int list_item = 2131297407;
    public static final int loadMore = 2131297408;
    public static final int masked = 2131297409;
    /**
     * The nineteen material_ ids fill 2131297410 to 2131297428 with no gap, so
     * material_value_index is the highest of them and a new material_ name could not slot into
     * this run without renumbering.
     */
    public static final int material_clock_display = 2131297410;
    public static final int material_clock_face = 2131297411;
    public static final int material_clock_hand = 2131297412;
    public static final int material_clock_period_am_button = 2131297413;
    public static final int material_clock_period_pm_button = 2131297414;
    public static final int material_clock_period_toggle = 2131297415;
    public static final int material_hour_text_input = 2131297416;
    public static final int material_hour_tv = 2131297417;
    public static final int material_label = 2131297418;
    public static final int material_minute_text_input = 2131297419;
    public static final int material_minute_tv = 2131297420;
    public static final int material_textinput_timepicker = 2131297421;
    public static final int material_timepicker_cancel_button = 2131297422;
    public static final int material_timepicker_container = 2131297423;
    public static final int material_timepicker_edit_text = 2131297424;
    public static final int material_timepicker_mode_button = 2131297425;
    public static final int material_timepicker_ok_button = 2131297426;
    public static final int material_timepicker_view = 2131297427;
    public static final int material_value_index = 2131297428;
    public static final int media_actions = 2131297430;
    public static final int message = 2131297434;
    public static final int middle = 2131297435;
    public static final int mini = 2131297436;
    public static final int month_grid = 2131297437;
    public static final int month_navigation_bar = 2131297438;
    public static final int month_navigation_fragment_toggle = 2131297439;
    public static final int month_navigation_next = 2131297440;
    public static final int month_navigation_previous = 2131297441;
    public static final int month_title = 2131297442;
    public static final int motion_base = 2131297443;
    /**
     * The mtrl_ ids continue without gaps from 2131297444 to 2131297466, directly after
     * motion_base (2131297443), with multiply following at 2131297467.
     */
    public static final int mtrl_anchor_parent = 2131297444;
    public static final int mtrl_calendar_day_selector_frame = 2131297445;
    public static final int mtrl_calendar_days_of_week = 2131297446;
    public static final int mtrl_calendar_frame = 2131297447;
    public static final int mtrl_calendar_main_pane = 2131297448;
    public static final int mtrl_calendar_months = 2131297449;
    public static final int mtrl_calendar_selection_frame = 2131297450;
    public static final int mtrl_calendar_text_input_frame = 2131297451;
    public static final int mtrl_calendar_year_selector_frame = 2131297452;
    public static final int mtrl_card_checked_layer_id = 2131297453;
    public static final int mtrl_child_content_container = 2131297454;
    public static final int mtrl_internal_children_alpha_tag = 2131297455;
    public static final int mtrl_motion_snapshot_view = 2131297456;
    public static final int mtrl_picker_fullscreen = 2131297457;
    public static final int mtrl_picker_header = 2131297458;
    public static final int mtrl_picker_header_selection_text = 2131297459;
    public static final int mtrl_picker_header_title_and_selection = 2131297460;
    public static final int mtrl_picker_header_toggle = 2131297461;
    public static final int mtrl_picker_text_input_date = 2131297462;
    public static final int mtrl_picker_text_input_range_end = 2131297463;
    public static final int mtrl_picker_text_input_range_start = 2131297464;
    public static final int mtrl_picker_title_text = 2131297465;
    public static final int mtrl_view_tag_bottom_padding = 2131297466;
    public static final int multiply = 2131297467;
    /**
     * navigation_header_container, at 2131297469, skips 2131297468, and none and normal
     * (2131297472, 2131297473) skip two more, so counting declarations does not give positions.
     */
    public static final int navigation_header_container = 2131297469;
    public static final int none = 2131297472;
    public static final int normal = 2131297473;
    public static final int notification_background = 2131297474;
    public static final int notification_main_column = 2131297475;
    public static final int notification_main_column_container = 2131297476;
    /**
     * off (2131297479) and on (2131297480) are adjacent only through name order; no constant here
     * links the two values.
     */
    public static final int off = 2131297479;
    public static final int on = 2131297480;
    public static final int outline = 2131297484;
    public static final int outward = 2131297485;
    public static final int packed = 2131297486;
    public static final int parallax = 2131297488;
    public static final int parent = 2131297489;
    public static final int parentPanel = 2131297490;
    public static final int parentRelative = 2131297491;
    public static final int parent_matrix = 2131297492;
    public static final int password_toggle = 2131297493;
    public static final int path = 2131297494;
    public static final int pathRelative = 2131297495;
    public static final int percent = 2131297497;
    public static final int pin = 2131297498;
    public static final int position = 2131297499;
    public static final int postLayout = 2131297500;
    public static final int progress_circular = 2131297502;
    public static final int progress_horizontal = 2131297503;
    public static final int radio = 2131297504;
    public static final int rectangles = 2131297506;
    public static final int refresh = 2131297508;
    public static final int reverseSawtooth = 2131297510;
    public static final int right = 2131297511;
    public static final int rightToLeft = 2131297512;
    public static final int right_icon = 2131297513;
    public static final int right_side = 2131297514;
    public static final int rounded = 2131297517;
    public static final int row_index_key = 2131297518;
    public static final int save_non_transition_alpha = 2131297519;
    public static final int save_overlay_view = 2131297520;
    public static final int sawtooth = 2131297521;
    public static final int scale = 2131297522;
    public static final int screen = 2131297524;
    public static final int scrollIndicatorDown = 2131297526;
    public static final int scrollIndicatorUp = 2131297527;
    public static final int scrollView = 2131297528;
    public static final int scrollable = 2131297529;
    public static final int seamless = 2131297530;
    public static final int search_badge = 2131297531;
    public static final int search_bar = 2131297532;
    public static final int search_button = 2131297533;
    public static final int search_close_btn = 2131297534;
    public static final int search_edit_frame = 2131297535;
    public static final int search_go_btn = 2131297536;
    public static final int search_mag_icon = 2131297537;
    public static final int search_plate = 2131297538;
    public static final int search_src_text = 2131297539;
    public static final int search_voice_btn = 2131297540;
    public static final int select_dialog_listview = 2131297541;
    public static final int selected = 2131297542;
    public static final int selection_type = 2131297544;
    public static final int shortcut = 2131297545;
    public static final int sin = 2131297549;
    public static final int slide = 2131297552;
    public static final int smallLabel = 2131297553;
    public static final int snackbar_action = 2131297554;
    public static final int snackbar_text = 2131297555;
    public static final int spacer = 2131297558;
    public static final int spacing = 2131297559;
    public static final int special_effects_controller_view_tag = 2131297560;
    public static final int spline = 2131297561;
    public static final int split_action_bar = 2131297562;
    public static final int spread = 2131297563;
    public static final int spread_inside = 2131297564;
    public static final int square = 2131297565;
    public static final int src_atop = 2131297566;
    public static final int src_in = 2131297567;
    public static final int src_over = 2131297568;
    public static final int standard = 2131297569;
    public static final int start = 2131297570;
    public static final int startHorizontal = 2131297571;
    public static final int startToEnd = 2131297572;
    public static final int startVertical = 2131297573;
    public static final int staticLayout = 2131297577;
    public static final int staticPostLayout = 2131297578;
    public static final int status_bar_latest_event_content = 2131297579;
    public static final int stop = 2131297580;
    public static final int stretch = 2131297581;
    public static final int submenuarrow = 2131297582;
    public static final int submit_area = 2131297583;
    public static final int tabMode = 2131297584;
    /**
     * The eight tag_ ids run 2131297585 to 2131297592 without gaps; like every constant here they
     * are plain int, so the compiler does not stop one being passed where a different id is
     * expected.
     */
    public static final int tag_accessibility_actions = 2131297585;
    public static final int tag_accessibility_clickable_spans = 2131297586;
    public static final int tag_accessibility_heading = 2131297587;
    public static final int tag_accessibility_pane_title = 2131297588;
    public static final int tag_screen_reader_focusable = 2131297589;
    public static final int tag_transition_group = 2131297590;
    public static final int tag_unhandled_key_event_manager = 2131297591;
    public static final int tag_unhandled_key_listeners = 2131297592;
    /**
     * The four test_ ids are consecutive from 2131297593 to 2131297596, and text follows at
     * 2131297597 since the 's' in test sorts before the 'x' in text.
     */
    public static final int test_checkbox_android_button_tint = 2131297593;
    public static final int test_checkbox_app_button_tint = 2131297594;
    public static final int test_radiobutton_android_button_tint = 2131297595;
    public static final int test_radiobutton_app_button_tint = 2131297596;
    /**
     * text (2131297597) and text2 (2131297598) are consecutive before textSpacerNoButtons at
     * 2131297600; text_input_ names (from 2131297604) sort before textinput_ names (from
     * 2131297610) because '_' precedes 'i'.
     */
    public static final int text = 2131297597;
    public static final int text2 = 2131297598;
    public static final int textSpacerNoButtons = 2131297600;
    public static final int textSpacerNoTitle = 2131297601;
    public static final int text_input_end_icon = 2131297604;
    public static final int text_input_error_icon = 2131297605;
    public static final int text_input_start_icon = 2131297606;
    public static final int textinput_counter = 2131297610;
    public static final int textinput_error = 2131297611;
    public static final int textinput_helper_text = 2131297612;
    public static final int textinput_placeholder = 2131297613;
    public static final int textinput_prefix_text = 2131297614;
    public static final int textinput_suffix_text = 2131297615;
    public static final int time = 2131297616;
    public static final int title = 2131297617;
    public static final int titleDividerNoCustom = 2131297618;
    public static final int title_template = 2131297620;
    public static final int top = 2131297624;
    public static final int topPanel = 2131297625;
    public static final int touch_outside = 2131297627;
    public static final int transition_current_scene = 2131297631;
    public static final int transition_layout_save = 2131297634;
    public static final int transition_position = 2131297635;
    public static final int transition_scene_layoutid_cache = 2131297637;
    public static final int transition_transform = 2131297641;
    /**
     * triangle is 2131297642 and unchecked is 2131297655, a gap of twelve unnamed values.
     */
    public static final int triangle = 2131297642;
    public static final int unchecked = 2131297655;
    public static final int uniform = 2131297656;
    public static final int unlabeled = 2131297657;
    public static final int up = 2131297658;
    public static final int vertical = 2131297660;
    public static final int view_offset_helper = 2131297663;
    public static final int view_tree_lifecycle_owner = 2131297665;
    public static final int view_tree_saved_state_registry_owner = 2131297666;
    public static final int view_tree_view_model_store_owner = 2131297667;
    public static final int visible = 2131297668;
    public static final int visible_removing_fragment_view_tag = 2131297669;
    public static final int withinBounds = 2131297673;
    public static final int wrap = 2131297674;
    public static final int wrap_content = 2131297675;
    /**
     * zero_corner_chip, 2131297680, is the highest value in the class; with the lowest at
     * 2131296257 the span is 1423, well inside int range, but none of these values fits in a short
     * or a char.
     */
    public static final int zero_corner_chip = 2131297680;
    /**
     * From here to the end the declarations follow no value order, yet each value still fits the
     * name order of the blocks above, e.g. _et_passcodeName (2131296363) lies between _et_pass
     * (2131296362) and _et_receiverAccount (2131296371).
     */
    public static final int _et_passcodeName = 2131296363;
    public static final int _tv_name = 2131296955;
    public static final int _item_passState = 2131296470;
    public static final int _st_lockFreeze = 2131296735;
    public static final int _tv_ttlockGatewayNone = 2131297066;
    /**
     * _li_pass (2131296662) lies inside the _li_ range declared above, between _li_month
     * (2131296661) and _li_ptr_headerText (2131296664), so scanning only that block for a value in
     * this range would miss it.
     */
    public static final int _li_pass = 2131296662;
    public static final int _iv_passInfoSync = 2131296529;
    public static final int _item_keyName = 2131296447;
    public static final int _item_iccardNo = 2131296443;
    public static final int _iv_contact = 2131296502;
    public static final int _et_searchKey = 2131296377;
    /**
     * _tb_, _tl_, _rv_, _vp_, _vsw_, _p2rl_ and _topb_ stop at the underscore, yet each is a
     * distinct name with its own value, _tb_ being 2131296741.
     */
    public static final int _tb_ = 2131296741;
    public static final int _tl_ = 2131296754;
    public static final int _bt_nextStep = 2131296286;
    public static final int _tv_lockMac = 2131296936;
    public static final int _item_name = 2131296463;
    public static final int _l_dateSelect = 2131296572;
    public static final int _item_iccardValidPeriod = 2131296444;
    public static final int _fab_passSend = 2131296404;
    /**
     * The _item_ ids run from _item_addTime (2131296419) to _item_wifi (2131296486) and are
     * declared only from here on; _item_invalidTime (2131296446) is two above
     * _item_iccardValidPeriod, with 2131296445 unnamed.
     */
    public static final int _item_invalidTime = 2131296446;
    public static final int _item_lockMac = 2131296456;
    public static final int _rv_ = 2131296711;
    public static final int _tv_keyMgr = 2131296920;
    public static final int _vsw_ = 2131297147;
    public static final int _tv_delete = 2131296870;
    public static final int _item_iccardName = 2131296442;
    public static final int _rv_ttlocks = 2131296727;
    public static final int _cb_getLocalLog = 2131296305;
    public static final int _item_fingerprintName = 2131296437;
    public static final int _cb_obtainAdminCons = 2131296306;
    public static final int _et_fingerprintName = 2131296342;
    public static final int _tv_passcodeMgr = 2131296972;
    public static final int _tv_lockName = 2131296937;
    public static final int _pb_unlock = 2131296693;
    public static final int _item_pass = 2131296465;
    public static final int _item_validTime = 2131296485;
    public static final int _st_fingerprintPermanent = 2131296732;
    public static final int _vp_ = 2131297145;
    public static final int _tv_keySend = 2131296921;
    public static final int _item_receiverAccount = 2131296473;
    /**
     * _bv_ttlock (2131296300) falls after the _bt_ names and before _cb_getLocalLog (2131296305),
     * filling a slot between the first underscore groups.
     */
    public static final int _bv_ttlock = 2131296300;
    public static final int _item_theAdder = 2131296480;
    public static final int _item_passName = 2131296467;
    public static final int _tv_optLog = 2131296966;
    public static final int _fab_scan = 2131296405;
    public static final int _item_passValidPeriod = 2131296471;
    public static final int _item_keyValidPeriod = 2131296448;
    public static final int _item_startTime = 2131296478;
    public static final int _st_lockUnlockNoti = 2131296737;
    public static final int _tv_ttlockPassInfo = 2131297067;
    public static final int _item_optLog = 2131296464;
    public static final int _iv_clear = 2131296496;
    public static final int _iv_deviceState = 2131296509;
    /**
     * _ib_addTTLock is one above _ib_add (2131296416); the shorter name takes the lower value, as
     * with easeIn and easeInOut.
     */
    public static final int _ib_addTTLock = 2131296417;
    public static final int _item_passSendPerson = 2131296468;
    public static final int _tv_status = 2131297037;
    public static final int _tv_cancel = 2131296798;
    public static final int _st_lockKeyFreeze = 2131296736;
    public static final int _item_lockValidityPeriod = 2131296462;
    public static final int _et_pass = 2131296362;
    public static final int _item_belongsLocks = 2131296426;
    public static final int _p2rl_ = 2131296689;
    public static final int _item_associatedMeter = 2131296425;
    public static final int _st_gatewayUnlock = 2131296733;
    public static final int _et_iccardName = 2131296352;
    public static final int _et_receiverAccount = 2131296371;
    public static final int _ib_add = 2131296416;
    public static final int _iv_select = 2131296533;
    public static final int _tv_addHint = 2131296766;
    public static final int _tv_upload = 2131297081;
    public static final int _item_lockLockDataReset = 2131296455;
    /**
     * _rb_modeGateway (2131296697) is one above _rb_modeBle (2131296696, declared later) and below
     * _rg_operateMode (2131296706); the two mode values are adjacent only through name order.
     */
    public static final int _rb_modeGateway = 2131296697;
    public static final int _tv_powerOffAssociatedMeter = 2131296985;
    public static final int _item_privacyLock = 2131296472;
    public static final int _tv_time = 2131297052;
    /**
     * _rv_gatewayTypes (2131296716) comes before _rv_gateways (2131296717) for the same
     * case-sensitive reason as the _l_gateway names, 'T' sorting before 's'.
     */
    public static final int _rv_gatewayTypes = 2131296716;
    public static final int _bt_timeAdjust = 2131296296;
    public static final int _item_lockUnfreeze = 2131296460;
    public static final int _item_endTime = 2131296435;
    public static final int _tiet_wifiSSID = 2131296750;
    public static final int _item_upgrade = 2131296484;
    public static final int _rb_modeBle = 2131296696;
    public static final int _item_lockDiagnosis = 2131296452;
    public static final int _item_lockGroup = 2131296454;
    public static final int _tv_setting = 2131297033;
    public static final int _item_addTime = 2131296419;
    public static final int _sv_container = 2131296738;
    public static final int _tv_fingerprintMgr = 2131296890;
    public static final int _item_lockAdminPass = 2131296450;
    public static final int _item_fingerprintValidPeriod = 2131296439;
    /**
     * _bt_4keySend, 2131296271, is the lowest underscore-prefixed value, below _bt_cancel at
     * 2131296277, because its digit sorts before any letter.
     */
    public static final int _bt_4keySend = 2131296271;
    public static final int _et_keyName = 2131296353;
    public static final int _item_fingerprintNo = 2131296438;
    public static final int _iv_textClear = 2131296540;
    public static final int _topb_ = 2131296755;
    public static final int _tv_deviceTitle = 2131296880;
    public static final int _tv_passcodeAdd = 2131296970;
    public static final int _fra_container = 2131296408;
    public static final int _item_lockGateway = 2131296453;
    public static final int _tv_confirm = 2131296840;
    public static final int _rv_items = 2131296719;
    public static final int _item_lockBattery = 2131296451;
    public static final int _item_lockTime = 2131296459;
    public static final int _rv_gateways = 2131296717;
    public static final int _tiet_wifiPassword = 2131296749;
    public static final int _vsw_gatewayTypes = 2131297148;
    public static final int _tv_lockState = 2131296938;
    public static final int _item_wifi = 2131296486;
    public static final int _item_status = 2131296479;
    public static final int _tv_deviceName = 2131296875;
    public static final int _tv_info = 2131296913;
    public static final int _tv_ttlockStatus = 2131297068;
    public static final int _item_cyclicType = 2131296430;
    public static final int _tv_gatewayUnlock = 2131296893;
    /**
     * _st_iccardPermanent (2131296734) belongs to the consecutive _st_ run 2131296732 to
     * 2131296737, whose six names are all declared in this last part and out of order.
     */
    public static final int _st_iccardPermanent = 2131296734;
    public static final int _item_lockName = 2131296457;
    public static final int _item_lockNo = 2131296458;
    public static final int _item_lockUpdate = 2131296461;
    public static final int _tv_typeName = 2131297074;
    public static final int _tv_addTimeAndExtra = 2131296768;
    public static final int _tv_wifiGHZ = 2131297124;
    public static final int _item_passSendTime = 2131296469;
    public static final int _tv_iccardMgr = 2131296910;
    public static final int _rg_operateMode = 2131296706;
    /**
     * The _tv_ttlock ids are 2131297064, 2131297066, 2131297067 and 2131297068, with 2131297065
     * unnamed, and they are scattered through this last part rather than declared together.
     */
    public static final int _tv_ttlockElec = 2131297064;
    public static final int _tv_title = 2131297056;
    public static final int _iv_unlock = 2131296545;
    /**
     * _l_gatewayUnlock (2131296584) holds the one number between _l_gatewayTypes and _l_gateways;
     * declaration order does not affect any value, so moving it beside them would change nothing
     * at run time.
     */
    public static final int _l_gatewayUnlock = 2131296584;
    public static final int _tv_passcodeGenerate = 2131296971;
    public static final int _tv_termSelect = 2131297049;
    /**
     * _tv_updateTime (2131297080) is one below _tv_upload (2131297081); with no initializer block
     * or method in the class, every value is fixed at compile time.
     */
    public static final int _tv_updateTime = 2131297080;
}
