/*
 * Lists configurable device items, each pairing the code string sent to the server with a method
 * marker.
 */
package app.request2;

public enum ConfigItem {

    ICCID("iccid", ""),
    MASTER_VERSION("masterversion", ""),
    VERSION("version", ""),
    SIGNAL("signal", ""),
    WIFI_INFO("wifiInfo", "PUT"),
    MAC_ADDR("macaddr", "PUT"),
    RESET_LOCAL("resetlocal", "PUT"),

    PARAM_T_R_COEFF("t_r_coeff", ""),
    PARAM_SLICE_TIME_START("time_start_slice", ""),
    PARAM_SLICE_TIME_DIFFER("time_slice", ""),
    PARAM_OFFLINE_POWER_OFF("offlinepoweroff", ""),
    PARAM_SERIAL_PORT("serialport", "");

    public String code;
    private String method;

    ConfigItem(String code, String method) {
        this.code = code;
        this.method = method;
    }

    /**
     * True only for the three items marked "PUT" (WIFI_INFO, MAC_ADDR, RESET_LOCAL). The empty
     * marker on every other item gives false.
     */
    public boolean isPut() {
        return method.equals("PUT");
    }

}
