/*
 * Serializable passcode record that can be turned into a TTLockPassState to switch the passcode on
 * or off.
 */
package com.fenletix.lib3rdparty.scienercomp.model.cyrato;

import java.io.Serializable;

public class TTLockPasscode implements Serializable {

    public String devid;
    public long endDate;
    public long keyboardPwdId;
    public String keyboardPwdName;
    public String keyboardPwd;
    public int keyboardPwdType;      //2：周期密码，3：限时密码，7：永久密码
    public int keyboardPwdVersion;
    public long lockId;
    public String newPwd;
    public String receiverUsername;
    public long sendDate;
    public long startDate;

    public TTLockPassState toStateDto(boolean isEnalbed){
        TTLockPassState s = new TTLockPassState();
        s.devid = devid;
        s.keyboardPwdId = keyboardPwdId;
        s.keyboardPwdType = keyboardPwdType;

        // The original dates must be set before enable runs, because enabling copies them back
        // into startDate and endDate.
        s.originStartDate = startDate;
        s.originEndDate = endDate;

        // The passcode's own fields stay unchanged, and only the new state object gets a real or
        // expired window.
        s.enable(isEnalbed);
        return s;
    }

}
