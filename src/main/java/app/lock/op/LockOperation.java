/*
 * Defines the lock and gateway operations as a fixed set of shared constants, each holding an int
 * code, a name and two Android string resource ids: one for the progress message and one for the
 * failure message. A resource id of 0 stands for no message. Every instance is built during class
 * loading through the private constructor, so the constants are the only instances, apart from one
 * that the static block builds and drops. toErrorCode stands apart: it maps a gateway SDK error to
 * the string resource used to report it.
 */
package app.lock.op;

import com.cyrato.ammeter.R;
import com.ttlock.bl.sdk.gateway.model.GatewayError;

public class LockOperation {

    /**
     * No equals or hashCode is defined, so constants compare by identity. Codes are not unique:
     * PRIVACY_LOCK_ON and PRIVACY_LOCK_OFF share code 0X0400001C and the name PRIVACY_LOCK and
     * differ only in their progress message, so neither code nor name alone can tell them apart.
     */
    public static final LockOperation UNKNOWN = new LockOperation(0X00000000, "UNKNOWN", 0, 0);

    /**
     * The four scan constants (lock and gateway, start and stop) pass 0 for both message ids, so
     * they have neither progress nor failure text. LOCK_ICCARD_SEARCH and LOCK_UNLOCK pass 0 only
     * for the failure message. Some constants share texts; for example, LOCK_GET_TIME reuses both
     * LOCK_TIME_SYNC strings.
     */
    public static final LockOperation LOCK_START_SCAN = new LockOperation(0X44000080, "LOCK_START_SCAN", 0, 0);

    /**
     * 停止搜索
     */
    public static final LockOperation LOCK_STOP_SCAN = new LockOperation(0X5400007F, "LOCK_STOP_SCAN", 0, 0);

    /**
     * 初始化门锁
     */
    public static final LockOperation LOCK_INIT = new LockOperation(0X04000001, "LOCK_INIT", R.string.SC_ttlockInitialzing, R.string.SC_ttlockInitialzeFailed);

    /**
     * 删除锁
     */
    public static final LockOperation LOCK_RESET = new LockOperation(0X00000002, "LOCK_RESET", R.string.SC_ttlockDeleting, R.string.SC_ttlockDeleteFailed);

    /**
     * 重置密码
     */
    public static final LockOperation LOCK_PASS_RESET = new LockOperation(0X00000003, "LOCK_PASS_RESET", R.string.SC_ttlockPassReseting, R.string.SC_ttlockPassResetFailed);

    /**
     * 重置钥匙
     */
    public static final LockOperation LOCK_KEY_RESET = new LockOperation(0X00000004, "LOCK_KEY_RESET", R.string.SC_ttlockKeyReseting, R.string.SC_ttlockKeyResetFailed);

    /**
     * 修改管理员密码
     */
    public static final LockOperation LOCK_ADMIN_PASS_MODIFY = new LockOperation(0X28000005, "LOCK_ADMIN_PASS_MODIFY", R.string.SC_ttlockAdminPassModifying, R.string.SC_ttlockAdminPassModifyFailed);

    /**
     * 删除密码
     */
    public static final LockOperation LOCK_PASS_DEL = new LockOperation(0X28000006, "LOCK_PASS_DEL", R.string.SC_ttlPassDeleting, R.string.SC_ttlPassDeleteFailed);

    /**
     * 修改密码
     */
    public static final LockOperation LOCK_PASS_MODIFY = new LockOperation(0X28000007, "LOCK_PASS_MODIFY", R.string.SC_ttlPassModifying, R.string.SC_ttlPassModifyFailed);

    /**
     * 添加IC卡
     */
    public static final LockOperation LOCK_ICCARD_ADD = new LockOperation(0X00000008, "LOCK_ICCARD_ADD", R.string.SC_ttlICCardAdding, R.string.SC_ttlICCardAddFailed);

    /**
     * 修改IC卡
     */
    public static final LockOperation LOCK_ICCARD_MODIFY = new LockOperation(0X00000009, "LOCK_ICCARD_MODIFY", R.string.SC_ttlICCardModifying, R.string.SC_ttlICCardModifyFailed);

    /**
     * 删除IC卡
     */
    public static final LockOperation LOCK_ICCARD_DELETE = new LockOperation(0X0000000A, "LOCK_ICCARD_DELETE", R.string.SC_ttlICCardDeleting, R.string.SC_ttlICCardDeleteFailed);

    /**
     * 清空IC卡
     */
    public static final LockOperation LOCK_ICCARD_CLEAR = new LockOperation(0X0000000B, "LOCK_ICCARD_CLEAR", R.string.SC_ttlICCardClearing, R.string.SC_ttlICCardClearFailed);

    /**
     * 进入搜索IC卡模式
     */
    @Deprecated
    public static final LockOperation LOCK_ICCARD_SEARCH = new LockOperation(0X0000000C, "LOCK_ICCARD_SEARCH", R.string.SC_ttlICCardSearching, 0);

    /**
     * 同步时间
     */
    public static final LockOperation LOCK_TIME_SYNC = new LockOperation(0X2800000D, "LOCK_TIME_SYNC", R.string.SC_ttlTimeSyncing, R.string.SC_ttlSyncTimeFialed);

    /**
     * 查询时间
     */
    public static final LockOperation LOCK_GET_TIME = new LockOperation(0X6800000E, "LOCK_GET_TIME", R.string.SC_ttlTimeSyncing, R.string.SC_ttlSyncTimeFialed);

    /**
     * 开锁
     */
    public static final LockOperation LOCK_UNLOCK = new LockOperation(0X6800000F, "LOCK_UNLOCK", R.string.SC_ttlUnlocking, 0);

    /**
     * 开启网关联网开锁
     */
    public static final LockOperation GATEWAY_UNLOCK_ENABLE = new LockOperation(0X24000010, "GATEWAY_UNLOCK_ENABLE", R.string.SC_ttlGatewayUnlockEnable, R.string.SC_ttlGatewayUnlockSwitchFailed);

    /**
     * 关闭网关联网开锁
     */
    public static final LockOperation GATEWAY_UNLOCK_DISABLE = new LockOperation(0X24000011, "GATEWAY_UNLOCK_DISABLE", R.string.SC_ttlGatewayUnlockDisable, R.string.SC_ttlGatewayUnlockSwitchFailed);

    /**
     * 查询联网开锁状态
     */
    public static final LockOperation QUERY_GATEWAY_UNLOCK_STATE = new LockOperation(0X20000012, "QUERY_GATEWAY_UNLOCK_STATE", R.string.SC_ttlGatewayUnlockStateQuering, R.string.SC_ttlGatewayUnlockStateQueryFailed);


    /**
     * 获取门锁日志
     */
    public static final LockOperation LOG_GET = new LockOperation(0X60000013, "LOG_GET", R.string.SC_ttlLockLogGetting, R.string.SC_ttlLockLogGetFailed);

    /**
     * 添加自定义键盘密码
     */
    public static final LockOperation ADD_CUSTOM_PASS = new LockOperation(0X08000014, "ADD_CUSTOM_PASS", R.string.SC_ttlCustomPassAdding, R.string.SC_ttlCustomPassAddFailed);

    /**
     * 查询电量
     */
    public static final LockOperation QUERY_ELECTRIC_QUANTITY = new LockOperation(0X08000015, "QUERY_ELECTRIC_QUANTITY", R.string.SC_ttlElecQuantityQuerying, R.string.SC_ttlElecQuantityQueryFailed);

    /**
     * 添加指纹
     */
    public static final LockOperation FINGERPRINT_ADD = new LockOperation(0X00000016, "FINGERPRINT_ADD", R.string.SC_ttlFingerprintAdding, R.string.SC_ttlFingerprintAddFailed);

    // 修改指纹，实例未被引用
    static {
        // The constructor only stores fields, so this instance is built during class
        // initialisation and then dropped. There is no FINGERPRINT_MODIFY constant to compare
        // against, and code 0X00000017 belongs to no reachable object.
        new LockOperation(0X00000017, "FINGERPRINT_MODIFY", R.string.SC_ttlFingerprintModifying, R.string.SC_ttlFingerprintModifyFailed);
    }

    /**
     * 删除指纹
     */
    public static final LockOperation FINGERPRINT_DELETE = new LockOperation(0X28000018, "FINGERPRINT_DELETE", R.string.SC_ttlFingerprintDeleting, R.string.SC_ttlFingerprintDeleteFailed);

    /**
     * 清空指纹
     */
    public static final LockOperation FINGERPRINT_CLEAR = new LockOperation(0X00000019, "FINGERPRINT_CLEAR", R.string.SC_ttlFingerprintClearing, R.string.SC_ttlFingerprintClearFailed);

    /**
     * 设置密码状态
     */
    public static final LockOperation LOCK_PASS_STATE_SET = new LockOperation(0X2800001A, "LOCK_PASS_STATE_SET", R.string.SC_ttlPassStateSetting, R.string.SC_ttlPassStateSetFailed);

    /**
     * 查询锁信息
     */
    public static final LockOperation QUERY_LOCK_SYS_INFO = new LockOperation(0X6000001B, "QUERY_LOCK_SYS_INFO", R.string.SC_ttlockInfoQuerying, R.string.SC_ttlockInfoQueryFailed);

    /**
     * 打开隐私锁
     */
    public static final LockOperation PRIVACY_LOCK_ON = new LockOperation(0X0400001C, "PRIVACY_LOCK", R.string.SC_ttlockPrivacyLockOnSetting, R.string.SC_ttlockPrivacyLockSetFailed);

    /**
     * 关闭隐私锁
     */
    public static final LockOperation PRIVACY_LOCK_OFF = new LockOperation(0X0400001C, "PRIVACY_LOCK", R.string.SC_ttlockPrivacyLockOffSetting, R.string.SC_ttlockPrivacyLockSetFailed);

    /**
     * 开始搜索网关
     */
    public static final LockOperation GATEWAY_START_SCAN = new LockOperation(0X4000007E, "GATEWAY_START_SCAN", 0, 0);

    /**
     * 停止搜索网关
     */
    public static final LockOperation GATEWAY_STOP_SCAN = new LockOperation(0X5000007D, "GATEWAY_STOP_SCAN", 0, 0);

    /**
     * 初始化网关
     */
    public static final LockOperation GATEWAY_INIT = new LockOperation(0X00000040, "GATEWAY_INIT", R.string.SC_ttlockGatewayInitialzing, R.string.SC_ttlockGatewayInitialzeFailed);


    /**
     * All four fields are public and not final, so a write through any constant changes that
     * shared object for every user of it.
     */
    public String name;

    /**
     * Holds the operation code as passed in; this class offers no lookup from a code back to its
     * constant.
     */
    public int code;

    public int failureMessageId;

    public int progressMessageId;

    /**
     * Parameters run code, name, progress id, failure id, the reverse of the field declaration
     * order for the two ids. Both ids are plain ints, so swapping them at a call site still
     * compiles and shows the wrong text.
     */
    private LockOperation(int code, String name, int progressMessageId, int failureMessageId) {
        this.code = code;
        this.name = name;
        this.progressMessageId = progressMessageId;
        this.failureMessageId = failureMessageId;
    }

    /**
     * Despite the name, the result is a string resource id, not a numeric code. The error is
     * compared with each value in turn using ==, and the first match sets the id; for example,
     * NO_CABLE gives SC_ttlockGatewayErrNoCable and TIME_OUT gives SC_ttlockGatewayErrTimeout.
     */
    public static int toErrorCode(GatewayError error) {
        // This is the default for null and for any GatewayError value not tested below, so every
        // call returns some message id.
        int errCode = R.string.SC_ttlockGatewayErr;
        // FAILED gets the same id as the default, so this branch does not change the result. A
        // null error matches no branch.
        if (error == GatewayError.FAILED) errCode = R.string.SC_ttlockGatewayErr;
        else if (error == GatewayError.BAD_WIFI_NAME) errCode = R.string.SC_ttlockGatewayErrBadWiFiSSID;
        else if (error == GatewayError.BAD_WIFI_PASSWORD) errCode = R.string.SC_ttlockGatewayErrBadWiFiPass;
        else if (error == GatewayError.FAILED_TO_CONFIGURE_ROUTER) errCode = R.string.SC_ttlockGatewayErrConfRoute;
        else if (error == GatewayError.FAILED_TO_CONFIGURE_SERVER) errCode = R.string.SC_ttlockGatewayErrConfServer;
        else if (error == GatewayError.FAILED_TO_CONFIGURE_ACCOUNT) errCode = R.string.SC_ttlockGatewayErrConfAccount;
        else if (error == GatewayError.TIME_OUT) errCode = R.string.SC_ttlockGatewayErrTimeout;
        else if (error == GatewayError.NO_SIM_CARD) errCode = R.string.SC_ttlockGatewayErrNoSim;
        else if (error == GatewayError.NO_CABLE) errCode = R.string.SC_ttlockGatewayErrNoCable;
        return errCode;
    }
}
