/*
 * Pass counts from the Expand lockpassnum object. Unlike the cyrato class, getAllCnt returns the
 * stored allpassno rather than a sum, and getSingleCnt returns dailypassno.
 */
package com.fenletix.lib3rdparty.scienercomp.model.fenletix;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;

import java.io.Serializable;

public class LockPassInfo implements Serializable, DeviceIntf.LockPassStatInfo {
    public int allpassno;
    public int permanentpassno;
    public int timedpassno;
    public int dailypassno;
    @Override
    public int getAllCnt() {
        return allpassno;
    }

    @Override
    public int getPermanentCnt() {
        return permanentpassno;
    }

    @Override
    public int getSingleCnt() {
        return dailypassno;
    }

    @Override
    public int getTimedCnt() {
        return timedpassno;
    }
}
