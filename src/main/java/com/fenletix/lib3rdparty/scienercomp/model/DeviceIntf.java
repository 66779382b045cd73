/*
 * Contract for a device record. It extends the lock getters with External and Expand payloads,
 * meter links, admin password, passcode statistics, status codes and display fields. External and
 * Expand declare no members, so their concrete classes come from separate deserializers such as
 * DeviceExpandDeserializer.
 */
package com.fenletix.lib3rdparty.scienercomp.model;

import java.util.List;

public interface DeviceIntf extends DeviceBLEOpEntry {
    External getExternal();

    Expand getExpand();

    String getAid();

    List<MeterSnapshot> getAssociatedMeter();

    String getAdminPwd();

    String getUserId();

    String getLastTime();

    @Override
    String getLockData();

    LockPassStatInfo getLockPassInfo();

    int getStatus();

    String getCCode();

    String getPCode();

    String getTitle();

    String getUuid();

    long getValue();

    int getSpecialValue();

    int electricQuantity(int... battery);

    interface External {
    }

    interface Expand {
    }

    /**
     * Passcode counts per kind, plus an overall count.
     */
    interface LockPassStatInfo {
        int getPermanentCnt();

        int getTimedCnt();

        int getSingleCnt();

        int getAllCnt();
    }

    /**
     * Plain public-field holder for one linked meter's identifiers and type code.
     */
    class MeterSnapshot {
        public String DevId;
        public int DevType;
        public String PCode;
        public String Pid;
        public String Cid;
    }
}
