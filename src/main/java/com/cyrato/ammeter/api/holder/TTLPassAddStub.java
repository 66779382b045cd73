/*
 * Jackson-mapped holder for adding a keyboard password. Start and End are left out of
 * serialization, and startDate or endDate sets the sent string to the decimal text of
 * TimeUtil.toTimestamp(date).
 */
package com.cyrato.ammeter.api.holder;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.cyrato.ammeter.util.TimeUtil;

import java.util.Date;

public class TTLPassAddStub {

    public String KeyboardPwdName;
    public String KeyboardPwd;
    public int AddType;

    @JsonIgnore
    public long Start;

    @JsonIgnore
    public long End;

    public String StartDate;
    public String EndDate;

    public void endDate(Date date) {
        EndDate = String.valueOf(TimeUtil.toTimestamp(date));
    }

    public void startDate(Date date) {
        StartDate = String.valueOf(TimeUtil.toTimestamp(date));
    }
}
