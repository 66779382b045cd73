/*
 * Holds the session of the signed-in lock-backend account and a fixed table of routes. Each route
 * pairs a service name with a method name, which ApiService sends as its "_service" and "_method"
 * headers. init copies the account into the static session, and Session's getters read it back.
 * Until init runs, both getters return null. The routes are created when the class loads and never
 * change.
 */
package app.api;

import android.content.Context;

/**
 * Route table and session of the generic lock backend ({@link ApiService}), used by
 * device.DeviceApi. Each {@link ApiMethod} names the "_service" and "_method" pair of one
 * operation. The original table is not in the sources: the values below are named after the
 * constants, grouped by the object each operation works on.
 */
public class ApiClient {

    /**
     * The only instance, since the constructor is private. init is reached through it, while
     * session and the routes are static.
     */
    public static final ApiClient instance = new ApiClient();

    /**
     * The signed-in account, filled by {@link #init} (through app.format.TokenDispatcher).
     */
    public static final Session session = new Session();

    private ApiClient() {
    }

    /**
     * Stores the account handed over by the launching intent (the sub-account id is not used). token may be null.
     */
    public void init(Context context, String subId, String uid, String token) {
        // Each call overwrites the previous account, and nothing here clears it. The one static
        // session is shared by every caller.
        session.uid = uid;
        session.token = token;
    }

    /**
     * The fields are package-private with no setters, so outside app.api they can only be read
     * through getId and getToken.
     */
    public static class Session {
        String uid;
        String token;

        /**
         * The account id (the intent's "uid"); null before init.
         */
        public String getId() {
            return uid;
        }

        /**
         * Returns whatever token init last stored, possibly null.
         */
        public String getToken() {
            return token;
        }
    }

    /**
     * An immutable service/method pair. The package-private constructor means routes can only be
     * created inside app.api.
     */
    public static class ApiMethod {
        public final String service;
        public final String method;

        /**
         * Neither argument is checked here, so a null would go out as a missing header.
         */
        ApiMethod(String service, String method) {
            this.service = service;
            this.method = method;
        }
    }

    /**
     * These eight constants are the service names. Changing one changes the "_service" header of
     * every route in its group.
     */
    private static final String LOCK = "lock";
    private static final String GATEWAY = "gateway";
    private static final String KEY = "key";
    private static final String PASSCODE = "keyboardPwd";
    private static final String CARD = "identityCard";
    private static final String FINGERPRINT = "fingerprint";
    private static final String DEVICE = "device";
    private static final String USER = "user";

    // lock
    public static final ApiMethod accessToken = new ApiMethod(LOCK, "accessToken");
    /**
     * In every route below, the method string equals the field name. A call site's constant name
     * is therefore the "_method" header sent.
     */
    public static final ApiMethod clearPasscodes = new ApiMethod(LOCK, "clearPasscodes");
    public static final ApiMethod lockDate = new ApiMethod(LOCK, "lockDate");
    public static final ApiMethod lockInfo = new ApiMethod(LOCK, "lockInfo");
    public static final ApiMethod lockMac = new ApiMethod(LOCK, "lockMac");
    public static final ApiMethod lockSettings = new ApiMethod(LOCK, "lockSettings");
    public static final ApiMethod operationLogs = new ApiMethod(LOCK, "operationLogs");
    public static final ApiMethod passageModeOff = new ApiMethod(LOCK, "passageModeOff");
    public static final ApiMethod passageModeOn = new ApiMethod(LOCK, "passageModeOn");
    public static final ApiMethod queryBattery = new ApiMethod(LOCK, "queryBattery");
    public static final ApiMethod queryPasscode = new ApiMethod(LOCK, "queryPasscode");
    public static final ApiMethod refreshLockDate = new ApiMethod(LOCK, "refreshLockDate");
    public static final ApiMethod reportUnlock = new ApiMethod(LOCK, "reportUnlock");
    public static final ApiMethod resetLock = new ApiMethod(LOCK, "resetLock");
    public static final ApiMethod resetPasscodes = new ApiMethod(LOCK, "resetPasscodes");
    public static final ApiMethod switchValue = new ApiMethod(LOCK, "switchValue");
    public static final ApiMethod updateBattery = new ApiMethod(LOCK, "updateBattery");
    public static final ApiMethod uploadLockData = new ApiMethod(LOCK, "uploadLockData");
    public static final ApiMethod uploadRecords = new ApiMethod(LOCK, "uploadRecords");
    public static final ApiMethod changeAdminPassword = new ApiMethod(LOCK, "changeAdminPassword");

    // gateway
    public static final ApiMethod bindGateway = new ApiMethod(GATEWAY, "bindGateway");
    /**
     * The gateway routes all use the "gateway" service, including resetGatewayLock and
     * unlockByGateway, which act on a lock through a gateway.
     */
    public static final ApiMethod gatewayByMac = new ApiMethod(GATEWAY, "gatewayByMac");
    public static final ApiMethod gatewayInitInfo = new ApiMethod(GATEWAY, "gatewayInitInfo");
    public static final ApiMethod initGateway = new ApiMethod(GATEWAY, "initGateway");
    public static final ApiMethod resetGatewayLock = new ApiMethod(GATEWAY, "resetGatewayLock");
    public static final ApiMethod unlockByGateway = new ApiMethod(GATEWAY, "unlockByGateway");

    // keys
    public static final ApiMethod changeKeyPeriod = new ApiMethod(KEY, "changeKeyPeriod");
    public static final ApiMethod deleteKey = new ApiMethod(KEY, "deleteKey");
    public static final ApiMethod keyList = new ApiMethod(KEY, "keyList");
    public static final ApiMethod keyStateOff = new ApiMethod(KEY, "keyStateOff");
    public static final ApiMethod keyStateOn = new ApiMethod(KEY, "keyStateOn");
    public static final ApiMethod sendKey = new ApiMethod(KEY, "sendKey");

    // passcodes
    public static final ApiMethod addCustomKeyboardPassword = new ApiMethod(PASSCODE, "addCustomKeyboardPassword");
    /**
     * Passcode routes use the "keyboardPwd" service, not a name containing "passcode".
     */
    public static final ApiMethod deleteBadPasscodes = new ApiMethod(PASSCODE, "deleteBadPasscodes");
    public static final ApiMethod deleteKeyboardPassword = new ApiMethod(PASSCODE, "deleteKeyboardPassword");
    public static final ApiMethod getKeyboardPassword = new ApiMethod(PASSCODE, "getKeyboardPassword");
    public static final ApiMethod modifyKeyboardPassword = new ApiMethod(PASSCODE, "modifyKeyboardPassword");
    public static final ApiMethod passcodeList = new ApiMethod(PASSCODE, "passcodeList");

    // IC cards
    public static final ApiMethod addIdentityCard = new ApiMethod(CARD, "addIdentityCard");
    public static final ApiMethod cardList = new ApiMethod(CARD, "cardList");
    public static final ApiMethod deleteCard = new ApiMethod(CARD, "deleteCard");

    // fingerprints
    public static final ApiMethod addFingerprint = new ApiMethod(FINGERPRINT, "addFingerprint");
    public static final ApiMethod deleteFingerprint = new ApiMethod(FINGERPRINT, "deleteFingerprint");
    public static final ApiMethod fingerprintList = new ApiMethod(FINGERPRINT, "fingerprintList");

    // devices, terminals, user
    public static final ApiMethod deviceDetail = new ApiMethod(DEVICE, "deviceDetail");
    public static final ApiMethod deviceList = new ApiMethod(DEVICE, "deviceList");
    public static final ApiMethod updateDevice = new ApiMethod(DEVICE, "updateDevice");
    /**
     * terminalList uses the "device" service, like the other device routes.
     */
    public static final ApiMethod terminalList = new ApiMethod(DEVICE, "terminalList");
    /**
     * The only route under the "user" service.
     */
    public static final ApiMethod currentUser = new ApiMethod(USER, "currentUser");
}
