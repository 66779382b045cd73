package app.util;

import android.content.Context;

import com.cyrato.ammeter.AppAmmeter;

import rose.android.jlib.kit.AppInfo;

/**
 * Tells whether a network connection is up, before a request is sent.
 */
public class NetworkUtil2 {

    private NetworkUtil2() {
    }

    /**
     * Uses the application context.
     */
    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(AppAmmeter.getInstance());
    }

    public static boolean isNetworkAvailable(Context context) {
        return context != null && AppInfo.isNetActive(context.getApplicationContext());
    }
}
