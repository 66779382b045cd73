/*
 * Holds a second device record shape and adapts it to the same DeviceIntf as the cyrato variant,
 * but with fewer fields, so several getters derive their values. getCCode returns Gid,
 * getAssociatedMeter builds a new empty list each time and getValue returns 0. Lock data and pass
 * counts come from Expand when it is the fenletix Expand4TTLock. Lock id, MAC, name, special value
 * and charge come from External when it is the fenletix External4TTLock.
 */
package com.fenletix.lib3rdparty.scienercomp.model.fenletix;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fenletix.lib3rdparty.scienercomp.model.DeviceExpandDeserializer;
import com.fenletix.lib3rdparty.scienercomp.model.DeviceExternalDeserializer;
import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lib3rdparty.scienercomp.model.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 目标产品对应的设备数据。
 */
public class Device implements DeviceIntf {
    /**
     * Caches the trimmed lock data. An empty string marks it as not yet computed, so getLockData
     * recomputes on every call while the source lockdata is missing or empty.
     */
    private String _LockData = "";
    public String Aid;
    /**
     * These defaults make getUserId and getPCode return an empty string rather than null when the
     * JSON omits the keys.
     */
    public String UserId = "";
    public String PCode = "";
    public String CCode = "";
    public String Gid;
    public int Status;
    public String Title;
    public String Uuid;
    public String LastTime;

    @JsonDeserialize(using = DeviceExpandDeserializer.class)
    public Expand Expand;
    @JsonDeserialize(using = DeviceExternalDeserializer.class)
    public External External;

    @Override
    public int electricQuantity(int... c) {
        // Same get-or-set behaviour as the cyrato Device: the first argument, if any, is stored,
        // and -1 is returned when External is not the lock type.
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
        return External instanceof External4TTLock ? ((External4TTLock) External).noKeyPwd : "";
    }

    @Override
    public String getAid() {
        return Aid;
    }

    @Override
    public List<MeterSnapshot> getAssociatedMeter() {
        // A fresh empty list is made on every call, so anything a caller adds to it is lost.
        return new ArrayList<>();
    }

    @Override
    public String getCCode() {
        // Returns Gid; the CCode field is not read by any getter.
        return Gid;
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
        return Tools.INSTANCE.getLastTime(LastTime);
    }

    @Override
    public String getLockData() {
        if ("".equals(_LockData)) {
            _LockData = (Expand instanceof Expand4TTLock && ((Expand4TTLock) Expand).lockdata != null ? ((Expand4TTLock) Expand).lockdata : "");
            // strip 16 characters of padding from both ends
            if (_LockData.length() > 32) {
                // For example, a 40-character lockdata keeps only the 8 characters at indices 16
                // to 23. Values of 32 characters or fewer are cached untrimmed, which keeps a
                // 32-character value from becoming empty and being recomputed on each call.
                _LockData = _LockData.substring(16, _LockData.length() - 16);
            }
        }
        return _LockData;
    }

    @Override
    public long getLockId() {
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
        // Returns null when Expand is missing or is not the fenletix Expand4TTLock.
        return Expand instanceof Expand4TTLock ? ((Expand4TTLock) Expand).lockpassnum : null;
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
        // This record shape has no value field, so 0 is always returned.
        return 0;
    }
}
