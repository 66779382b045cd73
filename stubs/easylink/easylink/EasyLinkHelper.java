package easylink;

/**
 * Stand-in for this project of the app's EasyLink helper, which drives MXCHIP's EasyLink WiFi
 * provisioning library (not served). It keeps the helper's API but sends no EasyLink packets, so
 * no device ever reports back: the listener is never called and the caller ends through its own
 * timeout, as with a device that never answers.
 */
public class EasyLinkHelper {

    /**
     * A device that joined the network: its MAC and IP address.
     */
    public static class DeviceInfo2 {
        public String mac;
        public String ip;

        @Override
        public String toString() {
            return "DeviceInfo2{mac='" + mac + "', ip='" + ip + "'}";
        }
    }

    public interface Listener {
        void onDeviceFound(DeviceInfo2 deviceInfo);
    }

    private final String ssid;
    private final String password;
    private final String serverAddress;
    private final int timeoutMillis;
    private Listener listener;
    private boolean running;

    private EasyLinkHelper(String ssid, String password, String serverAddress, int timeoutMillis) {
        this.ssid = ssid;
        this.password = password;
        this.serverAddress = serverAddress;
        this.timeoutMillis = timeoutMillis;
    }

    public static EasyLinkHelper create(String ssid, String password, String serverAddress, int timeoutMillis) {
        return new EasyLinkHelper(ssid, password, serverAddress, timeoutMillis);
    }

    public void start(Listener listener) {
        this.listener = listener;
        running = true;
    }

    public void stop() {
        running = false;
        listener = null;
    }

    public boolean isRunning() {
        return running;
    }
}
