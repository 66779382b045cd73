/*
 * Serializable passcode record with its id, version, type, name, validity window, status, receiver
 * and sender data, and owning device and lock. toStateDto converts it into a TTLockPassState for
 * toggling.
 */
package com.fenletix.lib3rdparty.scienercomp.model;

import java.io.Serializable;

public class TTLockPasscode implements Serializable {

    public String keyboardPwd;

    public long keyboardPwdId;

    public int keyboardPwdVersion;

    public long startDate;

    public long endDate;

    public int status;

    public String receiverUsername;

    public long sendDate;

    public String nickName;

    public int keyboardPwdType;

    public String keyboardPwdName;

    public int isCustom;

    public String newPwd;

    public String devid;

    public long lockId;

    public TTLockPassState toStateDto(boolean enabled) {
        TTLockPassState state = new TTLockPassState();
        state.devid = this.devid;
        state.keyboardPwdId = this.keyboardPwdId;
        state.keyboardPwdType = this.keyboardPwdType;
        // The current dates become the origin values, so a later enable(true) can restore them
        // after enable(false) has overwritten startDate and endDate.
        state.originStartDate = this.startDate;
        state.originEndDate = this.endDate;
        // Must run after the origin fields are set, because enable(true) copies them into the live
        // dates.
        state.enable(enabled);
        return state;
    }
}
