/*
 * Lists device parameter keys with the wire name each one sends and whether it is written with
 * PUT; isPut compares the stored method text.
 */
package com.cyrato.ammeter.request.body;

public enum ParamKey {
    ICCID("iccid",""),
    MASTER_VERSION("masterversion",""),
    VERSION("version",""),
    SIGNAL("signal",""),
    WIFI_INFO("wifiInfo", "PUT"),      //wifi设置
    MAC_ADDR("macaddr", "PUT"),        //mac地址设置
    RESET_LOCAL("resetlocal", "PUT"),
    PARAM_T_R_COEFF("t_r_coeff", ""),
    PARAM_SLICE_TIME_START("time_start_slice", ""),
    PARAM_SLICE_TIME_DIFFER("time_slice", ""),
    PARAM_OFFLINE_POWER_OFF("offlinepoweroff", ""),
    PARAM_SERIAL_PORT("serialport", "");

    public String key;
    private String method;

    ParamKey(String key, String method) {
        this.key = key;
        this.method = method;
    }

    public boolean isPut() {
        // Only WIFI_INFO, MAC_ADDR and RESET_LOCAL carry "PUT"; every other constant has an empty
        // method and returns false.
        return method.equals("PUT");
    }
}
