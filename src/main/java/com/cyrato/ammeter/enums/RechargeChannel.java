/*
 * Recharge channels, each pairing its numeric value with a string resource for its display label;
 * only one is declared.
 */
package com.cyrato.ammeter.enums;

import com.cyrato.ammeter.R;

public enum  RechargeChannel {

    ABC_APP(3, R.string.AM_rechargeChannelABCApp);
    public int value;
    public int labelRes;

    RechargeChannel(int value, int labelRes) {
        this.value = value;
        this.labelRes = labelRes;
    }
}
