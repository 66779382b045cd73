/*
 * Null-tolerant read helpers for a Terminal and its local record. Each method checks the terminal,
 * and where needed its getLocal() value, before reading, so callers may pass a null terminal or
 * one with no local data. The fallbacks are empty text or zero, and the ICCID and router MAC
 * values also have all whitespace stripped.
 */
package com.cyrato.ammeter.device;

import android.text.TextUtils;

import com.cyrato.ammeter.db2.entity.Terminal;

public class TerminalUtils {
    public static String getIccid2(Terminal terminal) {
        // Whitespace is removed everywhere, not just at the ends, so "12 34 56" becomes "123456".
        return terminal != null && terminal.getLocal() != null && !TextUtils.isEmpty(terminal.getLocal().getIccid()) ? terminal.getLocal().getIccid().replaceAll("\\s", "") : "";
    }

    public static String getRouterMac2(Terminal terminal) {
        return terminal != null && terminal.getLocal() != null && !TextUtils.isEmpty(terminal.getLocal().getRouterMac()) ? terminal.getLocal().getRouterMac().replaceAll("\\s", "") : "";
    }

    public static String getSignalInfo2(Terminal terminal) {
        // Returns the stored value unchanged, so this may be null when the local record has no
        // signal info.
        return terminal != null && terminal.getLocal() != null ? terminal.getLocal().getSignalInfo() : "";
    }

    public static int getSignalLevel2(Terminal terminal) {
        // Empty or non-digit levels become "0" before parsing. For example, "3" gives 3, while
        // "-1" or "n/a" gives 0 because isDigitsOnly rejects the minus sign.
        return Integer.parseInt(terminal != null && terminal.getLocal() != null && !TextUtils.isEmpty(terminal.getLocal().getSignalLevel()) && TextUtils.isDigitsOnly(terminal.getLocal().getSignalLevel()) ? terminal.getLocal().getSignalLevel() : "0");
    }

    public static String getDisplayName(Terminal terminal) {
        if (terminal == null) {
            return "";
        }
        if (!TextUtils.isEmpty(terminal.getName())) {
            return terminal.getName();
        }
        if (!TextUtils.isEmpty(terminal.getCustCode())) {
            return terminal.getCustCode();
        }
        // Reached only when both name and customer code are empty; the cid is returned as is, with
        // no emptiness check.
        return terminal.getCid();
    }

    public static String getVersionText(Terminal terminal) {
        return terminal != null
                ? "" + terminal.getVersion()
                : "";
    }

    public static String getLocalVersion(Terminal terminal) {
        return terminal != null && terminal.getLocal() != null
                ? terminal.getLocal().getVersion()
                : "";
    }

}
