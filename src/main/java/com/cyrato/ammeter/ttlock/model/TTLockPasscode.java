/*
 * Serializable holder for one keypad passcode on a lock, with its validity window.
 */
package com.cyrato.ammeter.ttlock.model;

import java.io.Serializable;

public class TTLockPasscode implements Serializable {
    public String devid;
    public long keyboardPwdId;
    public String keyboardPwdName;
    public int keyboardPwdVersion;
    /**
     * Holds a PasscodeType code, so PasscodeType.get can interpret it and returns null for unknown
     * values.
     */
    public int keyboardPwdType;
    public long lockId;
    public String receiverUsername;
    public long startDate;
    public long endDate;
    public long sendDate;
    public String keyboardPwd;
    public String newPwd;
}
