/*
 * One password record as listed and deleted by AYDNBPasses. KeyMethod, Type and SendStatus are
 * codes that the list maps to labels, and DevId, PasswordId and KeyMethod identify the record for
 * deletion.
 */
package com.fenletix.lockrepo.ydimpl.model.cyrato;

public class PassData {
    public String Uuid;
    public String DevId;
    public String Type;
    public String LockId;
    public String LockCode;
    public long PasswordId;
    public String Password;
    public String KeyMethod;
    public int Times;
    public String CreateTime;
    public String Expand;
    public String Remark;
    public String StartTime;
    public String EndTime;
    public int IsDel;
    public int SendStatus;
    public String Aid;
    public String UpdateTime;
}
