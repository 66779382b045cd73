/*
 * Holds the extra attributes of a smart lock; DeviceExternalDeserializer picks this class when the
 * external JSON mentions a lock code key.
 */
package com.cyrato.ammeter.db2.entity.intf;

/**
 * 智能锁的额外属性
 */
public class External4YDNBLock implements IDeviceExternal {

    public String LockId;
    public String LockVersion;
    public String OTAVersion;
    public String Iccid;
    public int Battery;
    public int Signal;
    public int FrozenStatus;
    public String LastStatusTime;   // 设备上次上报的时间
    public String CreateTime;
    public String Remark;
    public String Status;
    public String LockCode;         // 门锁识别码
    /**
     * Typed as Object, so any JSON value shape is accepted here.
     */
    public Object Gateway;          // 网关，这里先用Object

}
