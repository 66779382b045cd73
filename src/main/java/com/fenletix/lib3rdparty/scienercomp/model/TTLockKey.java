/*
 * Serializable key record: key and lock ids, device id, holder and sender usernames, rights level,
 * validity window, a status string and a date.
 */
package com.fenletix.lib3rdparty.scienercomp.model;

import java.io.Serializable;

public class TTLockKey implements Serializable {

    public long keyId;

    public int openid;

    public String devid;

    public String username;

    public String remarks;

    public int keyRight;

    public long startDate;

    public long endDate;

    public long lockId;

    public String keyStatus;

    public String senderUsername;

    public long date;
}
