/*
 * Enable or disable state of a passcode, built by TTLockPasscode.toStateDto.
 */
package com.fenletix.lib3rdparty.scienercomp.model;

import app.codes.EnableState;

import java.io.Serializable;

public class TTLockPassState implements Serializable {

    public String devid;

    public int disable;

    public long keyboardPwdId;

    public int keyboardPwdType;

    public long startDate;

    public long endDate;

    // 用于记住原始状态
    public long originStartDate;

    public long originEndDate;

    public TTLockPassState enable(boolean enabled) {
        if (enabled) {
            // Enabling restores the origin values, so these must be filled first; otherwise both
            // dates become 0.
            this.startDate = this.originStartDate;
            this.endDate = this.originEndDate;
            this.disable = EnableState.Enabled.code;
        } else {
            // Disabling moves the window into the past, ending 10 s before now and starting one
            // hour earlier; for example, now=1,000,000,000 gives end 999,990,000 and start
            // 996,390,000.
            this.endDate = System.currentTimeMillis() - 10000;
            this.startDate = this.endDate - 3600000;
            this.disable = EnableState.Disabled.code;
        }
        return this;
    }
}
