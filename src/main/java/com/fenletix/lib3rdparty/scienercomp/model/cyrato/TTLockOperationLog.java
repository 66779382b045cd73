/*
 * Single lock operation record with type, user, lock id, dates, success flag and passcode.
 */
package com.fenletix.lib3rdparty.scienercomp.model.cyrato;

public class TTLockOperationLog {

    public int recordType;                  //是用藍牙開門還是剛好有開過
    public String username;
    public long lockId;
    public long lockDate;                  //開鎖日期
    public long serverDate;                //上傳到ttl server date
    public int success;                     //成功為1，失敗為0
    public String keyboardPwd;               //密碼開鎖，若不是0

    /**
     * The title is only the username, so it is null when username is unset.
     */
    public String getOperationTitle(){
        return username;
    }
}
