/*
 * Serializable IC card record tied to a device and lock: card id and number, name, validity
 * window, owning user, status and creation time.
 */
package com.fenletix.lib3rdparty.scienercomp.model;

import java.io.Serializable;

public class TTLockICCard implements Serializable {

    public String devid;

    public long cardId;

    public String cardNumber;

    public String cardName;

    public long startDate;

    public long endDate;

    public String userId;

    public String nickName;

    public int status;

    public long createDate;

    public int lockId;
}
