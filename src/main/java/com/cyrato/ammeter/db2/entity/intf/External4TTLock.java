package com.cyrato.ammeter.db2.entity.intf;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.cyrato.ammeter.db2.entity.jacksonconverter.ToStringDeserializer;

public class External4TTLock implements IDeviceExternal {

    public long lockId;
    /**
     * The value arrives as raw JSON text, so a number or an object is kept as text instead of
     * failing to bind.
     */
    @JsonDeserialize(using = ToStringDeserializer.class)
    public String lockVersion;
    public String adminPwd;
    public String lockKey;
    public String lockMac;
    public String keyStatus;
    public long startDate;
    public long endDate;
    public long timezoneRawOffset;
    public long keyRight;
    public int keyboardPwdVersion;
    public int remoteEnable;
    public int specialValue;
    public int lockFlagPos;
    public String noKeyPwd;
    public String deletePwd;
    public String aesKeyStr;
    public String lockName;
    public String lockAlias;
    public int electricQuantity;
    public long date;
    public String remarks;
    public long keyId;

    /**
     * A JSON string arrives with its quotes, e.g. "V3" stored as the text "V3" with quotes, so
     * every double quote is stripped here. A null lockVersion is returned as null.
     */
    public String getLockVersion() {
        if (lockVersion != null && lockVersion.contains("\"")) {
            return lockVersion.replaceAll("\"", "");
        } else
            return lockVersion;
    }


}
