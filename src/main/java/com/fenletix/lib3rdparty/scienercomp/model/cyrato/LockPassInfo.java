/*
 * Counts of passes by kind, read from the device's Lockpassnum key. getAllCnt sums the three
 * stored counts, so 2 single, 1 permanent and 3 timed give 6. It is Serializable for Java
 * serialization.
 */
package com.fenletix.lib3rdparty.scienercomp.model.cyrato;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;

import java.io.Serializable;

public class LockPassInfo implements Serializable, DeviceIntf.LockPassStatInfo {
    public int SinglePassNo;
    public int PermanentPassNo;
    public int TimedPassNo;

    @Override
    public int getAllCnt() {
        return SinglePassNo + PermanentPassNo + TimedPassNo;
    }

    @Override
    public int getPermanentCnt() {
        return PermanentPassNo;
    }

    @Override
    public int getSingleCnt() {
        return SinglePassNo;
    }

    @Override
    public int getTimedCnt() {
        return TimedPassNo;
    }
}
