/*
 * Serializable holder for one fingerprint record on a lock. It can be passed between Android
 * components, and it carries its validity window and optional weekly schedule.
 */
package com.cyrato.ammeter.ttlock.model;

import java.io.Serializable;
import java.util.List;

public class TTLFingerprint implements Serializable {
    public String DevId;
    public String FingerprintNumber;
    public String FingerprintName;
    public int FingerprintType;
    public String SenderUsername;
    public long CreateDate;             //创建时间
    public long StartDate;              //指纹启用时间
    public long EndDate;                //指纹结束时间
    /**
     * Uses the same codes as FingerprintStatus, so FingerprintStatus.get(Status) turns the value
     * into a display constant, with UNKNOWN for unmatched codes.
     */
    public int Status;                  //线上指纹时为状态：0,Unknown;1,Normal;2,Invalid or Expired;3,Apply pending;4,Adding;5,Add Failed;6,Modifying;7,Modify Failed;8,Deleting;9,Delete Failed
    public List<Cyclic> CyclicConfig;        //周期配置
    public int ChangeType;
    public int FingerprintId;

    /**
     * One entry of the weekly schedule; the list in CyclicConfig can hold several of them.
     */
    public static class Cyclic implements Serializable {
        public int Weekday;
        public int StartTime;
        public int EndTime;
    }
}
