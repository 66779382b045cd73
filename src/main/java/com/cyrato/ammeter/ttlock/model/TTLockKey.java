/*
 * Serializable holder for one electronic key on a lock, with its validity window and sender.
 */
package com.cyrato.ammeter.ttlock.model;

import java.io.Serializable;

public class TTLockKey implements Serializable {
    public String devid;
    public long keyId;
    public long lockId;
    public String username;
    public String remarks;
    /**
     * Holds a raw string code that KeyStatus.get and KeyStatus.frozen interpret.
     */
    public String keyStatus;        //110401 正常
    public long date;
    public long endDate;            //结束日期
    public long startDate;          //开始日期
    public int openid;
    public String senderUsername;
    public int keyRight;
}
