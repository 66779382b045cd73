/*
 * Report record that extends ElecInfo with identifiers, timestamps, status codes and a list of
 * Apportion entries. Some fields are public and others are reached through plain getters and
 * setters. It can be serialized and copied through clone.
 */
package com.cyrato.ammeter.http.dto;

import com.cyrato.ammeter.modle2.ElecInfo;

import java.io.Serializable;
import java.util.List;

public class AmmeterReportDTO extends ElecInfo implements Serializable, Cloneable {
    public String Addtime;
    public String Adduid;
    public String Aid;
    /**
     * The elements are Apportion objects, which are themselves Serializable.
     */
    public List<Apportion> Apportions;
    private String date;
    private String devid;
    public int Devtype;
    public Object Expand;
    private String Lasttime;
    public String Lastuid;
    public String Roomid;
    public int Roomtype;
    public int Status;
    private String uuid;

    public String getDate() {
        return this.date;
    }

    public String getDevid() {
        return this.devid;
    }

    public String getLasttime() {
        return this.Lasttime;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setDate(String str) {
        this.date = str;
    }

    public void setDevid(String str) {
        this.devid = str;
    }

    public void setLasttime(String str) {
        this.Lasttime = str;
    }

    public void setUuid(String str) {
        this.uuid = str;
    }

    @Override
    public AmmeterReportDTO clone() {
        try {
            // Because this class implements Cloneable, the inherited clone does not throw here;
            // the catch path would print the trace and return null.
            return (AmmeterReportDTO) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
