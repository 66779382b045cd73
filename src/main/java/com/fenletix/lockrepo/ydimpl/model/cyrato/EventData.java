/*
 * Public-field holder for one lock event, carrying ids, lock code, timestamps, the lock's state as
 * External4YDNBLock and the related pass as PassData.
 */
package com.fenletix.lockrepo.ydimpl.model.cyrato;

public class EventData {
    public String Aid;
    public String Uuid;
    public long Timestamp;
    public String EventType;
    public String LockId;
    public String LockCode;
    public Object Expand;
    public String PasswordValue;
    public long PasswordId;
    public String EventTime;
    public External4YDNBLock LockInfo;
    public PassData PassInfo;
    public String DevId;
}
