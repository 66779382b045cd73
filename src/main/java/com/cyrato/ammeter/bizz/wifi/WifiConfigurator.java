/*
 * Contract for Wi-Fi configurators: set credentials, optionally set data, then start, and onFinish
 * reports completion.
 */
package com.cyrato.ammeter.bizz.wifi;

public interface WifiConfigurator {

    WifiConfigurator configure(String bssid, String ssid, String password);

    boolean isRunning();

    Object data(Object... v);

    void start();

    void stop();

    interface Callback {

        void onFinish();

    }
}
