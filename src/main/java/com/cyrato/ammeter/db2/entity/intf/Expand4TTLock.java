/*
 * Public-field expand data for a lock, chosen by DeviceExpandDeserializer whenever the JSON text
 * contains a lockId spelling.
 */
package com.cyrato.ammeter.db2.entity.intf;

public class Expand4TTLock implements IDeviceExpand {

    public int lockId;
    public int electricQuantity;
    public int specialValue;
    public int keyboardPwdVersion;
    public long date;
    public String lockAlias;
    public String lockName;
    public String lockMac;

}
