/*
 * Holds one device record that Jackson fills from JSON keys matching the public field names, and
 * exposes it through DeviceIntf. Each lock getter first tests whether External is an
 * External4TTLock and reads that object's fields. Otherwise it returns a fixed fallback of -1, an
 * empty string or 0. Expand and External are declared as DeviceIntf interface types, so the
 * deserializers named on those fields choose the concrete class. LastTime keeps whatever
 * ToStringDeserializer produced and is only formatted by Tools when read.
 */
package com.fenletix.lib3rdparty.scienercomp.model.cyrato;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fenletix.lib3rdparty.scienercomp.model.DeviceExpandDeserializer;
import com.fenletix.lib3rdparty.scienercomp.model.DeviceExternalDeserializer;
import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lib3rdparty.scienercomp.model.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.cyrato.ammeter.db2.entity.jacksonconverter.ToStringDeserializer;

/**
 * 目标产品对应的设备数据。
 */
public class Device implements DeviceIntf {
    public int Type;
    public int Status;
    public int DevNo;
    public int DevType;
    public String Token;
    public String Cid; /*  gateway id */
    public int Jid;
    public String PCode;
    public String CCode;
    public String DistrictCode;
    public String Uuid;
    public String Fid;
    public String Picture;
    public String Aid; /* area id */
    public String Hid;
    public String Pid;
    public String Title;
    public String AddTime;
    public String AddUid;
    public String UserId;
    @JsonDeserialize(using = ToStringDeserializer.class)
    public String LastTime;
    public String LastUid;
    public float Price;
    public String Addr;
    public boolean Disable;
    public long Value;
    public boolean IsNode;
    /**
     * The JSON key is "Lockpassnum", not the field name. getLockPassInfo hands this object back
     * directly, so it is null when the key is absent.
     */
    @JsonProperty("Lockpassnum")
    public LockPassInfo LockPassInfo;
    public String LockData;
    public List<MeterSnapshot> AssociatedMeter;

    public int ExpandValue;
    public String SwitchLockUid;
    public int SwitchLock;
    public int Virtual;

    public HashMap<String, String> Local;

    @JsonDeserialize(using = DeviceExpandDeserializer.class)
    public Expand Expand;
    @JsonDeserialize(using = DeviceExternalDeserializer.class)
    public External External;

    @Override
    public int electricQuantity(int... c) {
        if (External instanceof External4TTLock) {
            if (c.length > 0) {
                ((External4TTLock) External).electricQuantity = c[0];
            }
            return ((External4TTLock) External).electricQuantity;
        }
        return -1;
    }

    @Override
    public String getAdminPwd() {
        // Returns the External4TTLock noKeyPwd value; its adminPwd field is not read here.
        return External instanceof External4TTLock ? ((External4TTLock) External).noKeyPwd : "";
    }

    @Override
    public String getAid() {
        return Aid;
    }

    @Override
    public List<MeterSnapshot> getAssociatedMeter() {
        // Storing the new list in the field means later calls return the same list, so entries
        // that callers add stay on this device.
        if (AssociatedMeter == null) {
            AssociatedMeter = new ArrayList<>();
        }
        return AssociatedMeter;
    }

    @Override
    public String getCCode() {
        return CCode;
    }

    @Override
    public Expand getExpand() {
        return Expand;
    }

    @Override
    public External getExternal() {
        return External;
    }

    @Override
    public String getLastTime() {
        // The raw LastTime string goes through Tools for formatting on every read; the field
        // itself is never rewritten.
        return Tools.INSTANCE.getLastTime(LastTime);
    }

    @Override
    public String getLockData() {
        return LockData;
    }

    @Override
    public long getLockId() {
        // A lock id of 0 also stands for "External is not an External4TTLock", so callers cannot
        // tell the two cases apart by value alone.
        return External instanceof External4TTLock ? ((External4TTLock) External).lockId : 0;
    }

    @Override
    public String getLockMac() {
        return External instanceof External4TTLock ? ((External4TTLock) External).lockMac : "";
    }

    @Override
    public String getLockName() {
        return External instanceof External4TTLock ? ((External4TTLock) External).lockName : "";
    }

    @Override
    public LockPassStatInfo getLockPassInfo() {
        return LockPassInfo;
    }

    @Override
    public String getPCode() {
        return PCode;
    }

    @Override
    public int getSpecialValue() {
        return External instanceof External4TTLock ? ((External4TTLock) External).specialValue : 0;
    }

    @Override
    public int getStatus() {
        return Status;
    }

    @Override
    public String getTitle() {
        return Title;
    }

    @Override
    public String getUserId() {
        return UserId;
    }

    @Override
    public String getUuid() {
        return Uuid;
    }

    @Override
    public long getValue() {
        return Value;
    }
}
