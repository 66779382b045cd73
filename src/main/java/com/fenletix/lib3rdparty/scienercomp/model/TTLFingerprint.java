/*
 * Serializable fingerprint record for a device. It holds a name and number, a validity window as
 * longs, the sender, the creation time, status and type codes, and an optional list of weekly
 * slots.
 */
package com.fenletix.lib3rdparty.scienercomp.model;

import java.io.Serializable;
import java.util.List;

public class TTLFingerprint implements Serializable {

    public String DevId;

    public String FingerprintName;

    public String FingerprintNumber;

    public long StartDate;

    public long EndDate;

    public String SenderUsername;

    public long CreateDate;

    public int Status;

    public int FingerprintType;

    public int ChangeType;

    public int FingerprintId;

    public List<Cyclic> CyclicConfig;

    /**
     * One recurring slot: a weekday with start and end times stored as ints.
     */
    public static class Cyclic implements Serializable {
        public int Weekday;
        public int StartTime;
        public int EndTime;
    }

}
