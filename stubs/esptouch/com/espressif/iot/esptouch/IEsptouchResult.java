package com.espressif.iot.esptouch;

import java.net.InetAddress;

/**
 * Stand-in of Espressif's IEsptouchResult (lib-esptouch-android is not served) for this project:
 * one device that answered the EspTouch broadcast.
 */
public interface IEsptouchResult {

    boolean isSuc();

    String getBssid();

    boolean isCancelled();

    InetAddress getInetAddress();
}
