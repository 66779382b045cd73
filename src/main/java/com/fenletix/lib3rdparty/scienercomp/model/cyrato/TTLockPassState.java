/*
 * Keeps a passcode's real validity window apart from the window that is sent. Enabling copies the
 * saved window back, and disabling swaps in a window in the past.
 */
package com.fenletix.lib3rdparty.scienercomp.model.cyrato;

import e.f.a.a.n1.i_2;

import java.io.Serializable;

/**
 * 密码开锁，是否可用。
 *
 */

public class TTLockPassState implements Serializable {

    public String devid;
    public long keyboardPwdId;
    public int keyboardPwdType;
    public long startDate; //用于实时状态
    public long endDate; //用于实时状态
    public int disable;

    public long originStartDate; //用于保存，方便切换状态
    public long originEndDate; //用于保存

    /**
     * Returns this, so the call can be chained, as toStateDto does.
     */
    public TTLockPassState enable(boolean isEnabled){
        if(isEnabled) {
            startDate = originStartDate;
            endDate = originEndDate;
            disable = i_2.Enabled.b;
        } else {
            // a validity window that already ended disables the passcode
            endDate = System.currentTimeMillis() - 10000;
            // For now = 1,000,000,000 ms, the end is 999,990,000 and the start is 996,390,000, a
            // one-hour window ending ten seconds ago.
            startDate = endDate - 3600000;
            disable = i_2.Disabled.b;
        }
        return this;
    }
}
