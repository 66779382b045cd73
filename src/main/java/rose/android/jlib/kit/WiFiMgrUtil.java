/*
 * Wraps WifiManager for facts about the current connection and ConnectivityManager for Wi-Fi
 * network events. The constructor registers the callback, which forwards to the overridable
 * onWiFiAvailable and onWiFiLost hooks. Each getter reads a fresh WifiInfo through info() and
 * falls back to "", zero or false when the service or info is missing.
 */
package rose.android.jlib.kit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Locale;

/**
 * Current Wi-Fi connection facts, and callbacks when Wi-Fi comes or goes. The callbacks run on a
 * system thread; onDestroy stops them.
 */
public class WiFiMgrUtil {

    private final WifiManager wifiManager;
    private final ConnectivityManager connectivityManager;
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            onWiFiAvailable();
        }

        @Override
        public void onLost(Network network) {
            onWiFiLost();
        }
    };

    public WiFiMgrUtil(Context context) {
        // The application context keeps the long-lived callback registration from holding on to an
        // activity context.
        Context app = context.getApplicationContext();
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // Filtering on the Wi-Fi transport means cellular or other networks coming and going
            // never reach the hooks.
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
            connectivityManager.registerNetworkCallback(request, networkCallback);
        }
    }

    public void onWiFiAvailable() {
    }

    public void onWiFiLost() {
    }

    public void onDestroy() {
        if (connectivityManager != null) {
            try {
                // Unregistering a callback that is not registered throws IllegalArgumentException,
                // so catching it lets onDestroy be called more than once.
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (IllegalArgumentException ignored) {
                // already unregistered
            }
        }
    }

    private WifiInfo info() {
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    public boolean isConnected() {
        WifiInfo info = info();
        // A network id of -1 means the info describes no configured network.
        return info != null && info.getNetworkId() != -1;
    }

    /**
     * The SSID without its quotes; "" when not connected or unknown.
     */
    public String getSSID() {
        WifiInfo info = info();
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) return "";
        String ssid = info.getSSID();
        // The length check keeps a lone quote character from being cut into an invalid substring;
        // "\"Home\"" becomes "Home".
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) ssid = ssid.substring(1, ssid.length() - 1);
        return ssid;
    }

    public String getBSSID() {
        WifiInfo info = info();
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    /**
     * The IPv4 address as dotted text, e.g. "192.168.1.20"; "0.0.0.0" when there is none.
     */
    @SuppressWarnings("deprecation")
    public String getIp() {
        WifiInfo info = info();
        int ip = info == null ? 0 : info.getIpAddress();
        // The int holds the first octet in its lowest byte: 0x1401A8C0 prints as 192.168.1.20.
        // Masking with 0xff also drops the sign bits that >> carries down.
        return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
    }

    public boolean is24GHz() {
        WifiInfo info = info();
        int f = info == null ? 0 : info.getFrequency();
        // Frequency is in MHz with exclusive bounds, so channel 1 at 2412 counts, and the 0 used
        // when there is no info gives false.
        return f > 2400 && f < 2500;
    }

    public boolean is5GHz() {
        WifiInfo info = info();
        int f = info == null ? 0 : info.getFrequency();
        // 5180 MHz (channel 36) gives true; no info gives 0 and false.
        return f > 4900 && f < 5900;
    }
}
