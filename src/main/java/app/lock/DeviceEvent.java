/*
 * Defines the fixed set of lock and gateway operations as shared constant instances, each holding
 * a command code with steering bits, a label, and loading and failure texts. Screens and
 * controllers compare operations by reference. Where two names point to one constant, == matches
 * between them. Two separate constants with equal flags still compare unequal, even though they
 * share SDK callbacks. errorStringRes maps gateway SDK errors to message resources.
 */
package app.lock;

import com.cyrato.ammeter.R;
import com.ttlock.bl.sdk.gateway.model.GatewayError;

/**
 * One lock or gateway operation, as LockController and GatewayManager run it. flags is the command
 * code: its high bits steer the controller (0x40000000 no loading dialog, 0x20000000 failures go to
 * the listeners, 0x08000000 no toast when the operation cannot run, 0x04000000 runs even without
 * auto-reconnect); two entries with equal flags share SDK callbacks. Some operations are known under
 * two names (the screens' and the controller's); those names hold the same instance.
 */
public class DeviceEvent {

    /**
     * NONE has no bits set and no texts. No other entry uses flags 0, so it shares callbacks with
     * none.
     */
    public static final DeviceEvent NONE = new DeviceEvent(0x00000000, "NONE", 0, 0);

    // 门锁搜索
    public static final DeviceEvent SCAN_LOCK = new DeviceEvent(0x44000080, "SCAN_LOCK", 0, 0);
    /**
     * START_SCAN is the same object as SCAN_LOCK. Its flags decode as 0x44000080 = 0x40000000 |
     * 0x04000000 | 0x80: no loading dialog, runs without auto-reconnect, command code 0x80.
     * toString gives "SCAN_LOCK" for either name.
     */
    public static final DeviceEvent START_SCAN = SCAN_LOCK;
    // 停止搜索 (lock or gateway)
    public static final DeviceEvent STOP_SCAN = new DeviceEvent(0x5400007F, "STOP_SCAN", 0, 0);
    /**
     * One instance serves both lock and gateway scans. Its flags 0x5400007F also carry 0x10000000,
     * which no other entry sets.
     */
    public static final DeviceEvent STOP_SCAN_GATEWAY = STOP_SCAN;
    // 初始化门锁
    public static final DeviceEvent INIT_LOCK = new DeviceEvent(0x04000001, "INIT_LOCK", R.string.SC_ttlockInitialzing, R.string.SC_ttlockInitialzeFailed);
    // 删除锁
    public static final DeviceEvent RESET_LOCK = new DeviceEvent(0x00000002, "RESET_LOCK", R.string.SC_ttlockDeleting, R.string.SC_ttlockDeleteFailed);
    /**
     * RESET_LOCK has three names: CLEAR_LOCK, and RECOVER_LOCK just below. Its flags 0x00000002
     * have no steering bits, so a loading dialog shows and failures do not go to the listeners.
     */
    public static final DeviceEvent CLEAR_LOCK = RESET_LOCK;
    // 恢复出厂
    public static final DeviceEvent RECOVER_LOCK = RESET_LOCK;
    // 重置密码
    public static final DeviceEvent RESET_PASSCODE = new DeviceEvent(0x00000003, "RESET_PASSCODE", R.string.SC_ttlockPassReseting, R.string.SC_ttlockPassResetFailed);
    public static final DeviceEvent RESET_PASSCODES = RESET_PASSCODE;
    // 重置钥匙
    public static final DeviceEvent RESET_EKEY = new DeviceEvent(0x00000004, "RESET_EKEY", R.string.SC_ttlockKeyReseting, R.string.SC_ttlockKeyResetFailed);
    public static final DeviceEvent RESET_KEY = RESET_EKEY;
    // 修改管理员密码
    public static final DeviceEvent MODIFY_ADMIN_PASSCODE = new DeviceEvent(0x28000005, "MODIFY_ADMIN_PASSCODE", R.string.SC_ttlockAdminPassModifying, R.string.SC_ttlockAdminPassModifyFailed);
    /**
     * 0x28000005 = 0x20000000 | 0x08000000 | 5: failures go to the listeners, there is no toast
     * when the operation cannot run, and the command code is 5.
     */
    public static final DeviceEvent MODIFY_ADMIN_PASS = MODIFY_ADMIN_PASSCODE;
    // 删除密码
    public static final DeviceEvent DELETE_PASSCODE = new DeviceEvent(0x28000006, "DELETE_PASSCODE", R.string.SC_ttlPassDeleting, R.string.SC_ttlPassDeleteFailed);
    // 修改密码
    public static final DeviceEvent MODIFY_PASSCODE = new DeviceEvent(0x28000007, "MODIFY_PASSCODE", R.string.SC_ttlPassModifying, R.string.SC_ttlPassModifyFailed);
    // 添加IC卡
    public static final DeviceEvent ADD_IC_CARD = new DeviceEvent(0x00000008, "ADD_IC_CARD", R.string.SC_ttlICCardAdding, R.string.SC_ttlICCardAddFailed);
    // 修改IC卡
    public static final DeviceEvent MODIFY_IC_CARD_PERIOD = new DeviceEvent(0x00000009, "MODIFY_IC_CARD_PERIOD", R.string.SC_ttlICCardModifying, R.string.SC_ttlICCardModifyFailed);
    // 删除IC卡
    public static final DeviceEvent DELETE_IC_CARD = new DeviceEvent(0x0000000A, "DELETE_IC_CARD", R.string.SC_ttlICCardDeleting, R.string.SC_ttlICCardDeleteFailed);
    // 清空IC卡
    public static final DeviceEvent CLEAR_ALL_IC_CARDS = new DeviceEvent(0x0000000B, "CLEAR_ALL_IC_CARDS", R.string.SC_ttlICCardClearing, R.string.SC_ttlICCardClearFailed);
    /**
     * Like the other clear and reset operations without steering bits, this one shows its dialog,
     * and its failures stay with the controller.
     */
    public static final DeviceEvent CLEAR_IC_CARDS = CLEAR_ALL_IC_CARDS;
    // 进入搜索IC卡模式
    public static final DeviceEvent UPLOAD_IC_CARD = new DeviceEvent(0x0000000C, "UPLOAD_IC_CARD", R.string.SC_ttlICCardSearching, 0);
    // 同步时间
    public static final DeviceEvent SET_LOCK_TIME = new DeviceEvent(0x2800000D, "SET_LOCK_TIME", R.string.SC_ttlTimeSyncing, R.string.SC_ttlSyncTimeFialed);
    // 查询时间
    public static final DeviceEvent GET_LOCK_TIME = new DeviceEvent(0x6800000E, "GET_LOCK_TIME", R.string.SC_ttlTimeSyncing, R.string.SC_ttlSyncTimeFialed);
    // 开锁
    public static final DeviceEvent CONTROL_LOCK = new DeviceEvent(0x6800000F, "CONTROL_LOCK", R.string.SC_ttlUnlocking, 0);
    /**
     * 0x6800000F = 0x40000000 | 0x20000000 | 0x08000000 | 0x0F. The no-dialog bit is set although
     * a loadingHint is given, and failureMessage is 0.
     */
    public static final DeviceEvent UNLOCK = CONTROL_LOCK;
    // 开启 / 关闭网关联网开锁
    public static final DeviceEvent ENABLE_REMOTE_UNLOCK = new DeviceEvent(0x24000010, "ENABLE_REMOTE_UNLOCK", R.string.SC_ttlGatewayUnlockEnable, R.string.SC_ttlGatewayUnlockSwitchFailed);
    /**
     * This differs from ENABLE_REMOTE_UNLOCK only in command code (0x11 versus 0x10) and loading
     * text. The two share one failure text.
     */
    public static final DeviceEvent DISABLE_REMOTE_UNLOCK = new DeviceEvent(0x24000011, "DISABLE_REMOTE_UNLOCK", R.string.SC_ttlGatewayUnlockDisable, R.string.SC_ttlGatewayUnlockSwitchFailed);
    // 查询联网开锁状态
    public static final DeviceEvent GET_REMOTE_UNLOCK_STATE = new DeviceEvent(0x20000012, "GET_REMOTE_UNLOCK_STATE", R.string.SC_ttlGatewayUnlockStateQuering, R.string.SC_ttlGatewayUnlockStateQueryFailed);
    // 获取门锁日志
    public static final DeviceEvent GET_OPERATION_LOG = new DeviceEvent(0x60000013, "GET_OPERATION_LOG", R.string.SC_ttlLockLogGetting, R.string.SC_ttlLockLogGetFailed);
    // 读取门锁日志并上传 (params[0]: the device id), no dialog: it runs after an unlock to refresh the state
    public static final DeviceEvent UPLOAD_OPERATION_LOG = new DeviceEvent(0x60000013, "UPLOAD_OPERATION_LOG", 0, 0);
    /**
     * Same flags, 0x60000013, as GET_OPERATION_LOG but a separate instance with its own label and
     * no texts. The two share SDK callbacks, so flags alone cannot tell which one a log callback
     * belongs to.
     */
    public static final DeviceEvent REFRESH_STATE = UPLOAD_OPERATION_LOG;
    // 添加自定义键盘密码
    public static final DeviceEvent CREATE_CUSTOM_PASSCODE = new DeviceEvent(0x08000014, "CREATE_CUSTOM_PASSCODE", R.string.SC_ttlCustomPassAdding, R.string.SC_ttlCustomPassAddFailed);
    public static final DeviceEvent ADD_PASSCODE = CREATE_CUSTOM_PASSCODE;
    // 查询电量
    public static final DeviceEvent GET_BATTERY_LEVEL = new DeviceEvent(0x08000015, "GET_BATTERY_LEVEL", R.string.SC_ttlElecQuantityQuerying, R.string.SC_ttlElecQuantityQueryFailed);
    /**
     * GET_BATTERY_LEVEL and CREATE_CUSTOM_PASSCODE carry only 0x08000000: no toast when they
     * cannot run, but failures are not routed to the listeners.
     */
    public static final DeviceEvent READ_BATTERY = GET_BATTERY_LEVEL;
    // 添加指纹
    public static final DeviceEvent ADD_FINGERPRINT = new DeviceEvent(0x00000016, "ADD_FINGERPRINT", R.string.SC_ttlFingerprintAdding, R.string.SC_ttlFingerprintAddFailed);
    // 删除指纹
    public static final DeviceEvent DELETE_FINGERPRINT = new DeviceEvent(0x28000018, "DELETE_FINGERPRINT", R.string.SC_ttlFingerprintDeleting, R.string.SC_ttlFingerprintDeleteFailed);
    // 清空指纹
    public static final DeviceEvent CLEAR_ALL_FINGERPRINTS = new DeviceEvent(0x00000019, "CLEAR_ALL_FINGERPRINTS", R.string.SC_ttlFingerprintClearing, R.string.SC_ttlFingerprintClearFailed);
    public static final DeviceEvent CLEAR_FINGERPRINTS = CLEAR_ALL_FINGERPRINTS;
    // 设置密码有效期
    public static final DeviceEvent MODIFY_PASSCODE_PERIOD = new DeviceEvent(0x2800001A, "MODIFY_PASSCODE_PERIOD", R.string.SC_ttlPassStateSetting, R.string.SC_ttlPassStateSetFailed);
    /**
     * One instance is used for both setting a passcode's period and its state.
     */
    public static final DeviceEvent MODIFY_PASSCODE_STATE = MODIFY_PASSCODE_PERIOD;
    // 查询锁信息
    public static final DeviceEvent GET_LOCK_SYSTEM_INFO = new DeviceEvent(0x6000001B, "GET_LOCK_SYSTEM_INFO", R.string.SC_ttlockInfoQuerying, R.string.SC_ttlockInfoQueryFailed);
    // 打开 / 关闭隐私锁 (lock modes one and two)
    public static final DeviceEvent ENABLE_PRIVACY_LOCK = new DeviceEvent(0x0400001C, "PRIVACY_LOCK", R.string.SC_ttlockPrivacyLockOnSetting, R.string.SC_ttlockPrivacyLockSetFailed);
    public static final DeviceEvent SET_MODE_ONE = ENABLE_PRIVACY_LOCK;
    /**
     * Same flags, 0x0400001C, and the same label as ENABLE_PRIVACY_LOCK, so toString prints
     * "PRIVACY_LOCK" for both. Only the reference and loadingHint tell them apart.
     */
    public static final DeviceEvent DISABLE_PRIVACY_LOCK = new DeviceEvent(0x0400001C, "PRIVACY_LOCK", R.string.SC_ttlockPrivacyLockOffSetting, R.string.SC_ttlockPrivacyLockSetFailed);
    public static final DeviceEvent SET_MODE_TWO = DISABLE_PRIVACY_LOCK;
    // 开始搜索网关
    public static final DeviceEvent SCAN_GATEWAY = new DeviceEvent(0x4000007E, "SCAN_GATEWAY", 0, 0);
    /**
     * Unlike SCAN_LOCK, SCAN_GATEWAY (0x4000007E) lacks 0x04000000, so the gateway scan does not
     * get the auto-reconnect exemption.
     */
    public static final DeviceEvent SCAN = SCAN_GATEWAY;
    // 连接并初始化网关
    public static final DeviceEvent INIT_GATEWAY = new DeviceEvent(0x00000040, "INIT_GATEWAY", R.string.SC_ttlockGatewayInitialzing, R.string.SC_ttlockGatewayInitialzeFailed);
    /**
     * INIT_GATEWAY (0x00000040) has no steering bits, so connecting to a gateway shows a dialog,
     * and its failures stay with the controller.
     */
    public static final DeviceEvent CONNECT = INIT_GATEWAY;

    /**
     * The low bits are the command code, and each steering bit is tested with (flags & bit) != 0.
     * Equal flags make operations share SDK callbacks, so a new operation needs an unused code.
     */
    public final int flags;
    /**
     * Returned by toString. For an alias it is the primary name.
     */
    public final String label;
    /** Text shown while the operation runs, 0 for none. */
    public final int loadingHint;
    /** Text shown when it fails, 0 for none. */
    public final int failureMessage;
    /** GatewayManager's names for the two texts. */
    public final int loadingRes;
    /**
     * Set only in the constructor, these always equal loadingHint and failureMessage.
     */
    public final int errorRes;

    /**
     * Private, so the constants above are the only operations.
     */
    private DeviceEvent(int flags, String label, int loadingHint, int failureMessage) {
        this.flags = flags;
        this.label = label;
        this.loadingHint = loadingHint;
        this.failureMessage = failureMessage;
        this.loadingRes = loadingHint;
        this.errorRes = failureMessage;
    }

    /**
     * Text for a gateway SDK error; null or an unlisted value gets the generic gateway message.
     */
    public static int errorStringRes(GatewayError error) {
        // Errors are matched by identity, one check after another. A null error matches none of
        // the checks. For example, TIME_OUT yields SC_ttlockGatewayErrTimeout, and any other value
        // yields SC_ttlockGatewayErr.
        if (error == GatewayError.BAD_WIFI_NAME) return R.string.SC_ttlockGatewayErrBadWiFiSSID;
        if (error == GatewayError.BAD_WIFI_PASSWORD) return R.string.SC_ttlockGatewayErrBadWiFiPass;
        if (error == GatewayError.FAILED_TO_CONFIGURE_ROUTER) return R.string.SC_ttlockGatewayErrConfRoute;
        if (error == GatewayError.FAILED_TO_CONFIGURE_SERVER) return R.string.SC_ttlockGatewayErrConfServer;
        if (error == GatewayError.FAILED_TO_CONFIGURE_ACCOUNT) return R.string.SC_ttlockGatewayErrConfAccount;
        if (error == GatewayError.TIME_OUT) return R.string.SC_ttlockGatewayErrTimeout;
        if (error == GatewayError.NO_SIM_CARD) return R.string.SC_ttlockGatewayErrNoSim;
        if (error == GatewayError.NO_CABLE) return R.string.SC_ttlockGatewayErrNoCable;
        return R.string.SC_ttlockGatewayErr;
    }

    @Override
    public String toString() {
        // Aliases print their primary name, and both privacy entries print "PRIVACY_LOCK".
        return label;
    }
}
