/*
 * Wraps an EsptouchConfig configurator so that it can act as a WifiController callback.
 */
package com.cyrato.ammeter.bizz.wifi;

import com.cyrato.ammeter.bizz.wifi.WifiTaskHolder.WifiController;

public final class WifiConfigHolder implements WifiController.Callback {

    private final EsptouchConfig configurator;

    public WifiConfigHolder(EsptouchConfig configurator) {this.configurator = configurator;}

}
