/*
 * Holds the fields for adding a passcode, with start and end dates stored as strings made from
 * i1.a applied to a Date.
 */
package com.fenletix.lib3rdparty.scienercomp.model.cyrato;

import com.fasterxml.jackson.annotation.JsonIgnore;

import e.f.a.a.i1;

import java.util.Date;

/**
 * 密码的添加
 */

public class TTLPassAddStub {

    public int AddType;
    public String StartDate;
    /**
     * Kept out of JSON, and startDate does not set Start, so the numeric and string dates are
     * filled separately.
     */
    @JsonIgnore public long Start;
    public String KeyboardPwdName;
    public String KeyboardPwd;
    public String EndDate;
    @JsonIgnore public long End;

    public void startDate(Date d){
        StartDate = String.valueOf(i1.a(d));
    }

    public void endDate(Date d){
        EndDate = String.valueOf(i1.a(d));
    }

}
