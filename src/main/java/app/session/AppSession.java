package app.session;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import rose.android.jlib.kit.data.SharedPreferenceStub;

public class AppSession {
    private static SharedPreferenceStub prefs;

    private static String cachedUuid;
    private static String cachedUserId;
    private static String cachedToken;

    public static void init(Context context) {
        prefs = new SharedPreferenceStub(context, "sp_name");

        getUserId();
        getUuid();
        getToken();
    }

    @SuppressLint("DefaultLocale")
    public static boolean checkAppVersion(String verServer) {

        String verLast = prefs.get("appVersionInfo");
        if (TextUtils.isEmpty(verLast) || !verLast.contains(",")) {
            prefs.set("appVersionInfo", String.format("%1$s,%2$d", verServer, 0));
            return true;
        }

        String[] array = verLast.split(",");
        if (!TextUtils.equals(array[0], verServer)) {
            prefs.set("appVersionInfo", String.format("%1$s,%2$d", verServer, 0));
            return true;
        }

        boolean withLimited = array[1].compareTo("3") >= 0;
        int count = Integer.parseInt(array[1]);
        if (!withLimited) {
            prefs.set("appVersionInfo", String.format("%1$s,%2$d", array[0], (count + 1)));
        }
        return !withLimited;
    }

    public static void setHttpUrl(String httpUrl) {
        prefs.set("http", httpUrl);
    }

    public static void setUuid(String uuid) {
        cachedUuid = uuid;
        prefs.set("uuid", uuid);
    }

    public static void setUserId(String userid) {
        cachedUserId = userid;
        prefs.set("userid", userid);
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

    public static String getServerUrl() {
        String http = prefs.get("http");

        return TextUtils.isEmpty(http) ?
                "https://server.example:9443" : http;
    }

    public static String getUuid() {
        if (TextUtils.isEmpty(cachedUuid)) {
            cachedUuid = prefs.get("uuid");
        }

        return cachedUuid;
    }

    public static String getUserId() {
        if (TextUtils.isEmpty(cachedUserId)) {
            cachedUserId = prefs.get("userid");
        }

        return cachedUserId;
    }
}
