/*
 * Maps the six-digit string key status codes to constants with display string ids. It also answers
 * whether a raw status string means the key is frozen.
 */
package com.cyrato.ammeter.ttlock.model;

import com.cyrato.ammeter.R;

public enum KeyStatus {
    Normal("110401", R.string.AM_ttlock_keyStatusNormal),
    Receiving("110402", R.string.AM_ttlock_keyStatusReceiving),
    Frozen("110405", R.string.AM_ttlock_keyStatusFrozen),
    Deleted("110408", R.string.AM_ttlock_keyStatusDeleted),
    Reset("110410", R.string.AM_ttlock_keyStatusReset);

    public String code;
    public int desc;

    KeyStatus(String code, int desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Matching is exact string equality, so "110401 " with a trailing space returns null. A null
     * code throws NullPointerException, because Java's switch on a null String does so.
     */
    public static KeyStatus get(String code) {
        switch (code) {
            case "110401":
                return Normal;

            case "110402":
                return Receiving;

            case "110405":
                return  Frozen;

            case "110408":
                return  Deleted;

            case "110410":
                return  Reset;

            default:
                return  null;
        }
    }

    /**
     * Gives true only for "110405". Unknown codes make get return null and so give false; a null
     * status still throws inside get.
     */
    public static boolean frozen(String status) {
        KeyStatus keyStatus = get(status);
        return keyStatus != null && keyStatus == Frozen;
    }
}
