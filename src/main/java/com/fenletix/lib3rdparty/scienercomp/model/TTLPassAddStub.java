/*
 * Request body for adding a keyboard passcode. StartDate and EndDate are serialized as timestamp
 * strings set through the startDate and endDate helpers. The Start and End longs are left out of
 * JSON by @JsonIgnore.
 */
package com.fenletix.lib3rdparty.scienercomp.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import app.lock.TimeUtil;

import java.util.Date;

public class TTLPassAddStub {

    public String KeyboardPwd;

    public String KeyboardPwdName;

    public String StartDate;

    public String EndDate;

    public int AddType;

    @JsonIgnore
    public long Start;

    @JsonIgnore
    public long End;

    /**
     * Stored as the decimal string of TimeUtil.toTimestamp(date).
     */
    public void startDate(Date date) {
        this.StartDate = String.valueOf(TimeUtil.toTimestamp(date));
    }

    public void endDate(Date date) {
        this.EndDate = String.valueOf(TimeUtil.toTimestamp(date));
    }
}
