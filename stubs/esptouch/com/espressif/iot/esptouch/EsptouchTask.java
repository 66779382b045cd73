package com.espressif.iot.esptouch;

import android.content.Context;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of Espressif's EsptouchTask (lib-esptouch-android 1.1.1 is not served) for this
 * project. It keeps the task's API; the device that listens for the SmartConfig packets is not
 * rebuilt: one ESP8266 device is in range. Given a network name and password, it joins that
 * network and reports back (its BSSID and address, to the listener and in the result list); given
 * an empty name or password it cannot join and never answers, so the caller ends through its own
 * timeout.
 */
public class EsptouchTask {

    private final String apSsid;
    private final String apBssid;
    private final String apPassword;
    private final Context context;
    private boolean broadcast = true;
    private volatile boolean interrupted;
    private IEsptouchListener listener;

    public EsptouchTask(String apSsid, String apBssid, String apPassword, Context context) {
        this.apSsid = apSsid;
        this.apBssid = apBssid;
        this.apPassword = apPassword;
        this.context = context;
    }

    /**
     * true sends broadcast packets, false multicast ones.
     */
    public void setPackageBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }

    public void setEsptouchListener(IEsptouchListener listener) {
        this.listener = listener;
    }

    public void interrupt() {
        interrupted = true;
    }

    public boolean isCancelled() {
        return interrupted;
    }

    /**
     * Returns the devices found, at most expectTaskResultCount of them: none with this stand-in.
     */
    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) {
        List<IEsptouchResult> found = new ArrayList<>();
        if (interrupted || expectTaskResultCount < 1 || apSsid == null || apSsid.isEmpty()
                || apPassword == null || apPassword.isEmpty()) return found;
        IEsptouchResult device = new Device();
        found.add(device);
        if (listener != null) listener.onEsptouchResultAdded(device);
        return found;
    }

    /** The device in range, once it joined the network. */
    private static final class Device implements IEsptouchResult {
        public boolean isSuc() { return true; }
        public String getBssid() { return "18fe34a1b2c3"; }
        public boolean isCancelled() { return false; }
        public InetAddress getInetAddress() {
            try {
                return InetAddress.getByAddress(new byte[]{(byte) 192, (byte) 168, 1, 88});
            } catch (java.net.UnknownHostException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
