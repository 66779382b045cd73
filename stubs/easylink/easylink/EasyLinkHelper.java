package easylink;

/**
 * Stand-in for this project of the app's EasyLink helper, which drives MXCHIP's EasyLink WiFi
 * provisioning library (not served). It keeps the helper's API; the device that listens is not
 * rebuilt: one MXCHIP device is in range. Given a network name and password, it joins that
 * network and reports back through the listener (its MAC and address); given an empty name or
 * password it never answers, so the caller ends through its own timeout.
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
        if (ssid == null || ssid.isEmpty() || password == null || password.isEmpty()) return;
        DeviceInfo2 device = new DeviceInfo2();
        device.mac = "c8:93:46:0a:1b:2c";
        device.ip = "192.168.1.89";
        running = false;
        listener.onDeviceFound(device);
    }

    public void stop() {
        running = false;
        listener = null;
    }

    public boolean isRunning() {
        return running;
    }
}
