/*
 * Serializable IC card record with ids, names, owner, lock id, validity dates and a status flag.
 */
package com.fenletix.lib3rdparty.scienercomp.model.cyrato;

import java.io.Serializable;

public class TTLockICCard implements Serializable {

    public long cardId;
    public String cardName;
    public String cardNumber;
    public long createDate;
    public String devid;
    public long endDate;  //有效期结束日期
    public int lockId;
    public String nickName;
    public long startDate;  //有效期开始日期
    public int status;    //状态：0：未注销，1：已注销
    public String userId;
}
