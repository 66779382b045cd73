/*
 * Lock expansion data for the fenletix Device, which reads lockpassnum for pass counts and
 * lockdata, trimmed, for getLockData.
 */
package com.fenletix.lib3rdparty.scienercomp.model.fenletix;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;

public class Expand4TTLock implements DeviceIntf.Expand {
    public long date;
    public LockPassInfo lockpassnum;
    public String lockdata;
    public int lockId;
    public int keyid;
    public long locktimestamp;
}
