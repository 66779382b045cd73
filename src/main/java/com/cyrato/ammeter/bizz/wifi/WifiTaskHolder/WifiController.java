/*
 * Declares a controller with reset and callback registration, plus a nested Callback interface.
 */
package com.cyrato.ammeter.bizz.wifi.WifiTaskHolder;

public class WifiController {

    public void reset() {
        throw null;
    }

    public void setCallback(Callback cb) {
        throw null;
    }

    public interface Callback {
    }
}
