/*
 * Plain holder for lock expansion fields. The cyrato Device getters read lock values from
 * External, not from this class.
 */
package com.fenletix.lib3rdparty.scienercomp.model.cyrato;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;

public class Expand4TTLock implements DeviceIntf.Expand {
    public int lockId;
    public String lockName;
    public String lockMac;
    public int electricQuantity;
    public long date;
    public String lockAlias;
    public int keyboardPwdVersion;
    public int specialValue;
}
