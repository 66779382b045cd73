package account;

import android.content.Context;
import android.text.TextUtils;

import rose.android.jlib.kit.data.SharedPreferenceStub;

/**
 * The signed-in account as stored on the device: account name (user id), uid (the user's Uuid,
 * sent as the "uid" header), token and the server address chosen at login. Values are cached after
 * the first read. init must run first (AppAmmeter.onCreate).
 */
public class AccountInfo {

    private static final String DEFAULT_SERVER_URL = "https://server.example:9443";

    private static SharedPreferenceStub prefs;

    private static String cachedUuid;
    private static String cachedUserId;
    private static String cachedToken;

    public static void init(Context context) {
        prefs = new SharedPreferenceStub(context, "sp_account");
        getAccountName();
        getUuid();
        getToken();
    }

    public static String getAccountName() {
        if (TextUtils.isEmpty(cachedUserId)) {
            cachedUserId = prefs.get("userid");
        }
        return cachedUserId;
    }

    public static void setUserId(String userId) {
        cachedUserId = userId;
        prefs.set("userid", userId);
    }

    /**
     * Stores the account name; an empty name means no remembered account (no auto-login).
     */
    public static void save(String accountName) {
        setUserId(accountName);
    }

    public static String getUuid() {
        if (TextUtils.isEmpty(cachedUuid)) {
            cachedUuid = prefs.get("uuid");
        }
        return cachedUuid;
    }

    public static void setUuid(String uuid) {
        cachedUuid = uuid;
        prefs.set("uuid", uuid);
    }

    /**
     * The "uid" request header: the stored user's Uuid.
     */
    public static String getUid() {
        return getUuid();
    }

    public static String getToken() {
        if (TextUtils.isEmpty(cachedToken)) {
            cachedToken = prefs.get("token");
        }
        return cachedToken;
    }

    public static void setToken(String token) {
        cachedToken = token;
        prefs.set("token", token);
    }

    /**
     * The current token, for callers that store the user again without a new one.
     */
    public static String current() {
        return getToken();
    }

    /**
     * The server address remembered at login, or null/empty when none was chosen.
     */
    public static String getServerAddr() {
        return prefs.get("http");
    }

    public static void setServerAddr(String addr) {
        prefs.set("http", addr);
    }

    /**
     * The remembered server address, or the default server.
     */
    public static String getServerUrl() {
        String http = getServerAddr();
        return TextUtils.isEmpty(http) ? DEFAULT_SERVER_URL : http;
    }

    /**
     * Base of image paths (ImageLoaders): the server URL without a trailing slash.
     */
    public static String getBaseUrl() {
        String url = getServerUrl();
        if (!url.contains("http") && !url.contains("HTTP")) url = "http://" + url;
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * For the optional-update prompt (app.update.AppUpdater): true when verServer differs from the last version seen, or when that
     * version has been offered fewer than 3 times. Each call for the same version counts once,
     * stored as "version,count" under "appVersionInfo".
     */
    public static boolean checkAppVersion(String verServer) {

        String verLast = prefs.get("appVersionInfo");
        if (TextUtils.isEmpty(verLast) || !verLast.contains(",")) {
            prefs.set("appVersionInfo", String.format(java.util.Locale.ROOT, "%1$s,%2$d", verServer, 0));
            return true;
        }

        String[] array = verLast.split(",");
        if (!TextUtils.equals(array[0], verServer)) {
            prefs.set("appVersionInfo", String.format(java.util.Locale.ROOT, "%1$s,%2$d", verServer, 0));
            return true;
        }

        boolean withLimited = array[1].compareTo("3") >= 0;
        int count = Integer.parseInt(array[1]);
        if (!withLimited) {
            prefs.set("appVersionInfo", String.format(java.util.Locale.ROOT, "%1$s,%2$d", array[0], (count + 1)));
        }
        return !withLimited;
    }
}
