/*
 * Gateway setup values: Wi-Fi SSID and password, plus an account uid and password.
 */
package com.fenletix.lib3rdparty.scienercomp.model;

import android.annotation.SuppressLint;

public class TTLGatewayInitInfo {

    public String SSID;

    public String WiFiPwd;

    public int ScienerUid;

    public String ScienerPwd;

    @SuppressLint("DefaultLocale")
    @Override
    public String toString() {
        // For example SSID "home", password "abc" and uid 42 give
        // TTLGatewayInitInfo{Wifi:home/abc,Uid:42}; ScienerPwd is not printed.
        return String.format("TTLGatewayInitInfo{Wifi:%s/%s,Uid:%d}", SSID, WiFiPwd, ScienerUid);
    }
}
