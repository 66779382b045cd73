/*
 * Jackson-bound device record with public fields named as in the JSON. Expand and External use
 * custom deserializers. Lock-specific accessors read through External only when it is an
 * External4YDNBLock, and return fallbacks otherwise.
 */
package com.fenletix.lockrepo.ydimpl.model.cyrato;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fenletix.lockrepo.ydimpl.model.DeviceExpandDeserializer;
import com.fenletix.lockrepo.ydimpl.model.DeviceExternalDeserializer;
import com.fenletix.lockrepo.ydimpl.model.DeviceIntf;

import java.util.HashMap;

import com.cyrato.ammeter.db2.entity.jacksonconverter.ToStringDeserializer;

import app.format.DateFormatter;

public class Device implements DeviceIntf {
    public String Uuid;
    public String Aid;
    public String UserId;
    public String PCode;
    public String CCode;
    public String Title;
    public float Price;
    public int Status;
    public int Type;
    /**
     * LastTime is read with ToStringDeserializer and stored as text, which getLastTime later
     * formats.
     */
    @JsonDeserialize(using = ToStringDeserializer.class)
    public String LastTime;
    public int ExpandValue;
    public long Value;
    public int Jid;
    public boolean IsNode;
    public String AddUid;
    public String DistrictCode;
    public HashMap<String, String> Local;
    public String Fid;
    public String Hid;
    public String Pid;
    public int DevNo;
    public String Picture;
    public String AddTime;
    public String Cid;
    public int DevType;
    public String Token;
    public String Addr;
    public String LastUid;
    public int SwitchLock;
    public String SwitchLockUid;
    public boolean Disable;
    public int Virtual;

    @JsonDeserialize(using = DeviceExpandDeserializer.class)
    public Expand Expand;

    /**
     * Holds an External4YDNBLock when the JSON mentions a lock code, otherwise null. getLockId,
     * getTitle and electricQuantity all branch on this type.
     */
    @JsonDeserialize(using = DeviceExternalDeserializer.class)
    public External External;

    @Override
    public String getLockId() {
        // Returns "" rather than null for non-lock or missing External, so callers can use the
        // result without a null check.
        return External instanceof External4YDNBLock ? ((External4YDNBLock) External).LockId : "";
    }

    @Override
    public String getCCode() {
        return CCode;
    }

    @Override
    public String getPCode() {
        return PCode;
    }

    @Override
    public String getUuid() {
        return Uuid;
    }

    @Override
    public String getAid() {
        return Aid;
    }

    @Override
    public String getUserId() {
        return UserId;
    }

    @Override
    public String getTitle() {
        String remark = External instanceof External4YDNBLock ? ((External4YDNBLock) External).Remark : "";
        // The lock's Remark takes priority. For example, Remark "Front door" wins over Title "Lock
        // 3", while an empty or missing Remark falls back to Title.
        return TextUtils.isEmpty(remark) ? Title : remark;
    }

    @Override
    public int getStatus() {
        return Status;
    }

    @Override
    public Expand getExpand() {
        return Expand;
    }

    @Override
    public External getExternal() {
        return External;
    }

    /**
     * With an argument, only val[0] is stored into Battery and extra values are ignored. With no
     * argument it just reads. Non-lock devices return -1 and discard any value passed, so
     * electricQuantity(55) returns 55 for a lock and -1 otherwise.
     */
    @Override
    public int electricQuantity(int... val) {
        if (External instanceof External4YDNBLock) {
            if (val.length > 0) {
                ((External4YDNBLock) External).Battery = val[0];
            }

            return ((External4YDNBLock) External).Battery;
        }

        return -1;
    }

    @Override
    public long getValue() {
        return Value;
    }

    @Override
    public String getLastTime() {
        // Converts the raw LastTime text through the shared DateFormatter each time it is called;
        // the stored field keeps its original form.
        return DateFormatter.instance.formatDate(LastTime);
    }
}
