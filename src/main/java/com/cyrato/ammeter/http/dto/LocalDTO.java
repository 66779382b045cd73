package com.cyrato.ammeter.http.dto;

import java.io.Serializable;

/**
 * Serializable holder for local values: ICCID, router and lock MAC fields, signal info and level,
 * version and Wi-Fi credentials. The fields are public and also have pass-through accessors,
 * except LockMac, which has none.
 */
public class LocalDTO implements Serializable {
    public String Iccid;
    /**
     * LockMac is an int while RouterMac is a String, and only RouterMac has accessors.
     */
    public int LockMac;
    public String RouterMac;
    public String SignalInfo;
    /**
     * Kept as text; any numeric use must parse it, since nothing here converts it.
     */
    public String SignalLevel;
    public String Version;
    public String WiFiPass;
    public String WiFiSSID;

    public String getIccid() {
        return this.Iccid;
    }

    public String getRouterMac() {
        return this.RouterMac;
    }

    public String getSignalInfo() {
        return this.SignalInfo;
    }

    public String getSignalLevel() {
        return this.SignalLevel;
    }

    public String getVersion() {
        return this.Version;
    }

    public String getWiFiPass() {
        return this.WiFiPass;
    }

    public String getWiFiSSID() {
        return this.WiFiSSID;
    }

    public void setIccid(String str) {
        this.Iccid = str;
    }

    public void setRouterMac(String str) {
        this.RouterMac = str;
    }

    public void setSignalInfo(String str) {
        this.SignalInfo = str;
    }

    public void setSignalLevel(String str) {
        this.SignalLevel = str;
    }

    public void setVersion(String str) {
        this.Version = str;
    }

    public void setWiFiPass(String str) {
        this.WiFiPass = str;
    }

    public void setWiFiSSID(String str) {
        this.WiFiSSID = str;
    }
}
