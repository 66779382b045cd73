/*
 * Gives the lock-module screens fixed names for their generated layout resource ids. A screen
 * inflates or sets content from these fields rather than from R.layout directly. Renaming or
 * replacing a layout then means changing one line here. Each value is a plain int resource id. Two
 * names can point at the same layout, and changing that layout affects every screen using either
 * name.
 */
package app.format;

import com.cyrato.ammeter.R;

/**
 * Layouts of the lock module screens (com.fenletix.lockrepo, app.device.ui, app.lock.ui,
 * app.dialog), by the names those screens use.
 */
public final class Layout {
    public static final int SETTING = R.layout.a_ttl_setting;
    public static final int VALID_PERIOD = R.layout.a_ttl_validperiod;
    public static final int activityAdminPass = R.layout.a_ttl_admin_pass;
    public static final int activityCardUpload = R.layout.a_ttl_iccard_upload;
    public static final int activityFingerprintAdd = R.layout.a_ttl_fingerprint_add;
    public static final int activityGatewayDetail = R.layout.l_tt_gateway_detail;
    public static final int activityICCardAdd = R.layout.a_ttl_iccard_add;
    public static final int activityKeyDetail = R.layout.a_ttl_key_detail;
    public static final int activityKeySend = R.layout.a_ttl_key_send;
    public static final int activityLockDetail = R.layout.l_ttl_detail;
    public static final int activityLockTime = R.layout.l_ttl_locktime;
    public static final int activityOperationLogs = R.layout.a_ttl_operation_logs;
    public static final int activityPassAdd = R.layout.a_ttl_pass_add;
    /**
     * dialogSelect and dialogTermSelect are separate layouts, and each dialog must use the one
     * whose views it expects.
     */
    public static final int dialogSelect = R.layout.d_select_list;
    public static final int dialogTermSelect = R.layout.d_term_select;
    public static final int fragmentDateRange = R.layout.f_ttl_kensend_timed;
    public static final int fragmentLockList = R.layout.f_add_device_ttlock;
    public static final int fragment_gateway_add = R.layout.f_add_device_ttlock_gateway;
    /**
     * itemDevice and item_ble_device below refer to the same layout, ir_device_ttlock_4add. Both
     * lists therefore need the same view ids, and editing that layout changes both.
     */
    public static final int itemDevice = R.layout.ir_device_ttlock_4add;
    public static final int itemPass = R.layout.ir_ydnb_pass;
    public static final int itemTerm = R.layout.ir_term_select;
    /**
     * This is the same id as itemDevice.
     */
    public static final int item_ble_device = R.layout.ir_device_ttlock_4add;
    public static final int item_gateway_type = R.layout.ir_device_ttlock_gateway_type;
    public static final int layoutAccountMgr = R.layout.a_ydnb_account_mgr;
    public static final int layoutEventItem = R.layout.ir_ydnb_event;
    public static final int layoutLockDetail = R.layout.l_ydnb_lock_detail;
    public static final int layoutLockPassAdd = R.layout.a_ydnb_lock_pass_add;
    public static final int layoutLockSetting = R.layout.a_ydnb_lock_setting;
    public static final int lockBind = R.layout.f_lock_bind;
    public static final int passcodeDetail = R.layout.a_ttl_pass_detail;
    public static final int view_pass_add = R.layout.l_ttl_passcode_add;
    public static final int activityFingerprintDetail = R.layout.a_ttl_fingerprint_detail;
    public static final int activityICCardDetail = R.layout.a_ttl_iccard_detail;
    /**
     * activityContainer is the generic container layout, a_fra_container, and no other name here
     * points to it.
     */
    public static final int activityContainer = R.layout.a_fra_container;
}
