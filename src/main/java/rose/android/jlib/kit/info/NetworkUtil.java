/*
 * Answers connectivity questions: general connectivity is left to AppInfo, while the Wi-Fi check
 * reads the active network's NetworkInfo.
 */
package rose.android.jlib.kit.info;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import rose.android.jlib.kit.AppInfo;

public class NetworkUtil {

    /**
     * True when some network is connected.
     */
    public static boolean connected(Context context) {
        return AppInfo.isNetActive(context);
    }

    /**
     * True when the active network is Wi-Fi and connected.
     */
    @SuppressWarnings("deprecation")
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only the default network counts, so Wi-Fi that is up while another network is active
        // gives false, as do a missing service or no active network.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
