/*
 * Holds lock-specific values from the fenletix device's External JSON object, a wider field set
 * than the cyrato variant. The fenletix Device reads lockId, lockMac, lockName, electricQuantity,
 * specialValue and noKeyPwd from it, and writes electricQuantity.
 */
package com.fenletix.lib3rdparty.scienercomp.model.fenletix;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;

import com.cyrato.ammeter.db2.entity.jacksonconverter.ToStringDeserializer;

/* 厂家专有变量*/
public class External4TTLock implements DeviceIntf.External {
    public long lockId;
    public String lockMac;
    public String lockKey;
    public String lockName;
    /**
     * Read this through getLockVersion to get a non-null value without quote characters.
     */
    @JsonDeserialize(using = ToStringDeserializer.class)
    public String lockVersion;
    public int electricQuantity;
    public int keyboardPwdVersion;
    public long date;
    public String adminPwd;
    public String aesKeyStr;
    public String noKeyPwd;
    public String lockAlias;
    public String firmwareRevision;
    public String hardwareRevision;
    public String featureValue;
    public String modelNum;
    public int specialValue;

    public long lockUpdateDate; /* 固件迭代时间戳 */
    public int passageMode;
    public int privacyLock;
    public int tamperAlert;
    public int resetButton;
    public int lockSound;
    public long timezoneRawOffset;
    public int lockFlagPos;

    public String deletePwd;

    /**
     * Same normalisation as the cyrato class: null becomes a stored empty string, and the returned
     * copy drops every double-quote character.
     */
    public String getLockVersion() {
        if (lockVersion == null) lockVersion = "";
        if (lockVersion.contains("\"")) {
            return lockVersion.replaceAll("\"", "");
        }
        return lockVersion;
    }
}
