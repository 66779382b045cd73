/*
 * Null-tolerant readers that pull display values out of a Terminal and its local record, returning
 * an empty string or 0 when the terminal, or the local record they need, is missing.
 */
package app.ammeter.util;

import android.text.TextUtils;

import com.cyrato.ammeter.db2.entity.Terminal;

public class TerminalInfo2 {

    /**
     * 获取信号质量
     *
     */
    public static int getSignalLevel2(Terminal terminal) {
        // Defaults to "0" so that a missing, empty or non-digit level parses to 0 instead of
        // throwing.
        String rssi = "0";
        if (terminal != null && terminal.getLocal() != null
                && !TextUtils.isEmpty(terminal.getLocal().getSignalLevel())
                && TextUtils.isDigitsOnly(terminal.getLocal().getSignalLevel()))
            rssi = terminal.getLocal().getSignalLevel();
        return Integer.parseInt(rssi);
    }

    /**
     * 获取展示的设备名字
     *
     * @param terminal
     * @return
     */
    public static String getDisplayName(Terminal terminal) {
        if (terminal == null) {
            return "";
        }
        // Falls back from name to custCode to cid, taking each only when it is non-empty; the cid
        // is returned as it is.
        if (!TextUtils.isEmpty(terminal.getName())) {
            return terminal.getName();
        }
        if (!TextUtils.isEmpty(terminal.getCustCode())) {
            return terminal.getCustCode();
        }
        return terminal.getCid();
    }

    public static String getIccid2(Terminal terminal) {
        if (terminal != null && terminal.getLocal() != null && !TextUtils.isEmpty(terminal.getLocal().getIccid())) {
            // The whitespace regex removes every whitespace character, inner ones too, not only
            // those at the ends.
            return terminal.getLocal().getIccid().replaceAll("\\s", "");
        }
        return "";
    }

    public static String getRouterMac2(Terminal terminal) {
        if (terminal != null && terminal.getLocal() != null && !TextUtils.isEmpty(terminal.getLocal().getRouterMac())) {
            return terminal.getLocal().getRouterMac().replaceAll("\\s", "");
        }
        return "";
    }

    public static String getSignalInfo2(Terminal terminal) {
        if (terminal != null && terminal.getLocal() != null) {
            // Unlike the neighbouring getters, this returns the stored value unchanged, with no
            // empty check.
            return terminal.getLocal().getSignalInfo();
        }
        return "";
    }

    public  static String getVersionString(Terminal terminal){
        String ret = "";
        if (terminal != null) {
            // Concatenating onto the empty string turns the version into text, whatever its type.
            return ret+terminal.getVersion();
        }
        return ret;
    }

    public  static String getLocalVersion(Terminal terminal){
        String version = "";
        if (terminal != null && terminal.getLocal() != null) {
            version = terminal.getLocal().getVersion();
        }
        return version;
    }

}
