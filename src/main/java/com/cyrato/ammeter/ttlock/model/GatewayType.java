/*
 * Maps integer gateway type codes to constants, each with a string resource id for display, and
 * offers the list of types a user can choose.
 */
package com.cyrato.ammeter.ttlock.model;

import com.cyrato.ammeter.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum GatewayType {
    UNKNOWN(0, R.string.AM_unknown),
    G2WIFI(1, R.string.AM_ttlockGatewayTypeG2WiFi);

    public int code;
    public int desc;

    GatewayType(int code, int desc) {
        this.code = code;
        this.desc = desc;
    }

    public static GatewayType get(int code) {
        for (GatewayType e : values()) {
            if (e.code == code) {
                return e;
            }
        }
        return UNKNOWN;
    }

    public static List<GatewayType> list() {
        //不取UNKNOWN
        List<GatewayType> list = new ArrayList<>(Arrays.asList(values()));
        list.remove(UNKNOWN);
        return list;
    }
}
