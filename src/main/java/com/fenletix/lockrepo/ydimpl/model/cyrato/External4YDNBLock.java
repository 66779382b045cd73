/*
 * Lock payload for Device.External. DeviceExternalDeserializer builds it from device JSON that
 * mentions a lock code.
 */
package com.fenletix.lockrepo.ydimpl.model.cyrato;

import com.fenletix.lockrepo.ydimpl.model.DeviceIntf;

public class External4YDNBLock implements DeviceIntf.External {

    public String Remark;
    public String OTAVersion;
    public String LockVersion;
    public String Status;
    public String LockCode;
    public String Iccid;
    public int FrozenStatus;
    public Object Gateway;
    public String CreateTime;
    public String LastStatusTime;
    public int Signal;
    /**
     * Device.electricQuantity reads and overwrites this value in place.
     */
    public int Battery;
    public String LockId;

}
