/*
 * Serializable fingerprint record whose capitalised public fields carry type, status, validity
 * window, creation date and an optional list of weekly time slots.
 */
package com.fenletix.lib3rdparty.scienercomp.model.cyrato;

import java.io.Serializable;
import java.util.List;

/**
 * 指纹
 *
 */

public class TTLFingerprint implements Serializable {

    public String FingerprintNumber;
    public int FingerprintType;      //2：周期密码，3：限时密码，7：永久密码
    public String SenderUsername;
    public String FingerprintName;
    public long StartDate;
    public int Status;                    //0：已删除，1：正常
    public int ChangeType;               //是否为软删除：1：是，2：否
    public long EndDate;
    public int FingerprintId;
    public long CreateDate;
    public String DevId;

    public List<Cyclic> CyclicConfig;      //周期

    /**
     * One entry of CyclicConfig, pairing a weekday with integer start and end times.
     */
    public static class Cyclic implements Serializable {
        public int Weekday;
        public int StartTime;
        public int EndTime;
    }
}
