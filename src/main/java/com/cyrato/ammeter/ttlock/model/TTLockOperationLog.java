/*
 * Holds one lock operation record; its title is simply the operating user's name.
 */
package com.cyrato.ammeter.ttlock.model;

public class TTLockOperationLog {
    public long lockId;
    /**
     * Uses OperationType codes, and success uses OperationResult codes.
     */
    public int recordType;
    public int success;                //0 失败，1成功
    public String username;            //操作人
    public String keyboardPwd;         //密码
    public long lockDate;              //操作时间
    public long serverDate;

    public String getOperationTitle() {
        return username;
    }
}
