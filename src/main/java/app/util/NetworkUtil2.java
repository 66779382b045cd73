package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyrato.ammeter.AppAmmeter;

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
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
