package com.cyrato.ammeter.bizz.wifi;

/**
 * One WiFi provisioning run: set parameters with configure(), then start(); stop() interrupts it.
 */
public interface WifiConfig
{
    /**
     * Start WiFi configuration
     */
    void start();

    /**
     * Interrupt WiFi configuration
     */
    void stop();

    /**
     * Determine if a WiFi configuration is running
     * @return true or false
     */
    boolean isRunning();

    /**
     * determine if a WiFi configuration is finished
     * @return true or false
     */
    boolean isFinished();

    /**
     * Extra data carrier.
     *
     * @param obj if not empty, obj[0] is stored as the extra data
     * @return the stored extra data
     */
    Object extra(Object... obj);

    /**
     * Config parameter
     *
     * @param deviceAddress device address
     * @param ssid WiFi ssid
     * @param password WiFi password
     * @param serverAddress server address
     * @return This WifiConfig object
     */
    WifiConfig configure(String deviceAddress, String ssid, String password, String serverAddress);


    /**
     * Notified when a run ends. BaseWifiConfig calls it from finish(), including after Cancel on
     * the retry dialog.
     */
    interface Callback
    {
        void onFinished();
    }

}
