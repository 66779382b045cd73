/*
 * Serializable electronic key record with ids, owner and sender names, validity dates, status,
 * share right and remarks, mostly described by its field comments.
 */
package com.fenletix.lib3rdparty.scienercomp.model.cyrato;

import java.io.Serializable;

public class TTLockKey implements Serializable {
    public long date;                //钥匙最后修改日期
    public long endDate;
    public long keyId;                 //钥匙ID
    public String keyStatus;             //状态：“110402”  正常，“110404” 冻结
    public int keyRight;                 //是否可分享：0：不可以，1：可以
    public long lockId;                //门锁ID
    public int openid;
    public String remarks;               //备注
    public long startDate;
    public String username;               //服务器端钥匙所属用户用户名
    public String devid;
    public String senderUsername;
}
