/*
 * Holds lock-specific values from a device's External JSON object. The cyrato Device reads lockId,
 * lockMac, lockName, electricQuantity, specialValue and noKeyPwd from it, and writes
 * electricQuantity through its electricQuantity method.
 */
package com.fenletix.lib3rdparty.scienercomp.model.cyrato;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;

import com.cyrato.ammeter.db2.entity.jacksonconverter.ToStringDeserializer;

/* 厂家专有变量*/
public class External4TTLock implements DeviceIntf.External {
    public long lockId;
    public String lockMac;
    public String lockKey;
    public String lockName;
    @JsonDeserialize(using = ToStringDeserializer.class)
    public String lockVersion;
    public int electricQuantity;
    public long date;
    public long keyId;
    public long startDate;
    public long endDate;
    public long keyRight;
    public int keyboardPwdVersion;
    public long timezoneRawOffset;
    public String remarks;
    public String keyStatus;
    public int specialValue;
    public int lockFlagPos;
    public String adminPwd;
    public String noKeyPwd;
    public String deletePwd;
    public String aesKeyStr;
    public int remoteEnable;
    public String lockAlias;

    /**
     * A null lockVersion is replaced by a stored empty string. The returned copy has every
     * double-quote character removed, so a value of "1.2" wrapped in quotes comes back as 1.2,
     * while the field itself keeps its quotes.
     */
    public String getLockVersion() {
        if (lockVersion == null) lockVersion = "";
        if (lockVersion.contains("\"")) {
            return lockVersion.replaceAll("\"", "");
        }
        return lockVersion;
    }
}
