/*
 * Holds one group record: a Uuid, a title, a parent id in Pid, Aid and Uid values, and the list of
 * member device ids. GroupDA filters on Pid and Uuid and sorts by Title.
 */
package com.cyrato.ammeter.db2.entity;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.cyrato.ammeter.db2.entity.jacksonconverter.Model2StringSerializer;

import java.util.List;

public class Group {
    public String Uuid;
    public String Title;
    public String Pid;
    public String Aid;
    public String Uid;

    @JsonSerialize(using = Model2StringSerializer.class)
    private Object Expand;

    public List<String> DevIds;

    public String getAid() {
        return Aid;
    }

    public List<String> getDevIds() {
        return DevIds;
    }

    public String getPid() {
        return Pid;
    }

    public String getTitle() {
        return Title;
    }

    public String getUid() {
        return Uid;
    }

    public String getUuid() {
        return Uuid;
    }

    public void setAid(String Aid) {
        this.Aid = Aid;
    }

    public void setDevIds(List<String> DevIds) {
        this.DevIds = DevIds;
    }

    public void setPid(String Pid) {
        this.Pid = Pid;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setUid(String Uid) {
        this.Uid = Uid;
    }

    public void setUuid(String Uuid) {
        this.Uuid = Uuid;
    }


    public Group() {
    }

    /**
     * The arguments come in a different order from the fields (Uuid, Aid, Uid, Title, DevIds,
     * Pid). DevIds is stored by reference, not copied.
     */
    public Group(String Uuid, String Aid, String Uid, String Title, List<String> DevIds, String Pid) {
        this.Uuid = Uuid;
        this.Aid = Aid;
        this.Uid = Uid;
        this.Title = Title;
        this.DevIds = DevIds;
        this.Pid = Pid;
    }

}
