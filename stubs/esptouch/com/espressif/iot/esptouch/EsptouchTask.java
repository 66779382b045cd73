package com.espressif.iot.esptouch;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of Espressif's EsptouchTask (lib-esptouch-android 1.1.1 is not served) for this
 * project. It keeps the task's API but sends no SmartConfig packets, so no device is ever found:
 * executeForResults returns at once with no result and the listener is never called. A caller
 * then ends through its own timeout, as with a device that never answers.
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
        return new ArrayList<>();
    }
}
