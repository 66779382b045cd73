/*
 * Serializable holder for one IC card registered on a lock, with its validity window and status.
 */
package com.cyrato.ammeter.ttlock.model;

import java.io.Serializable;

public class TTLockICCard implements Serializable {
    public String devid;
    public String cardNumber;
    public String nickName;
    public String cardName;
    public long cardId;
    public int lockId;
    public long startDate;
    public long endDate;
    public String userId;
    public long createDate;
    public int status;
}
