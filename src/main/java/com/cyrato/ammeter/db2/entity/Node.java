/*
 * Holds one node record: string ids Uuid, Cid and Nid, int codes Type, Status, Pid, Vid and
 * SensorType, the AddUid, LastUid, AddTime and LastTime strings, a long Version and a free-form
 * Param map. NodeDA looks nodes up by Cid, Nid and Uuid. Pid here is an int, unlike the string Pid
 * that Device and Group use in their DAO filters.
 */
package com.cyrato.ammeter.db2.entity;

import java.util.HashMap;

public class Node {
    public String Uuid;
    /**
     * NodeDA.findAllByCid lists every node that has this Cid.
     */
    public String Cid;
    /**
     * NodeDA.queryByNid matches on this value, and its unique() call throws if more than one node
     * shares it.
     */
    public String Nid;
    public String Name;
    public String CustCode;
    public int Type;
    public int Status;
    public int Pid;
    public int Vid;
    public int SensorType;
    public String AddUid;
    public String LastUid;
    public String AddTime;

    public String LastTime;
    public String UserId;

    /**
     * The values are untyped Objects, so readers must cast each entry. The map is held by
     * reference, so changes made through getParam() reach this node.
     */
    public HashMap<String, Object> Param;
    public long Version;

    public String getAddTime() {
        return AddTime;
    }

    public String getAddUid() {
        return AddUid;
    }

    public String getCid() {
        return Cid;
    }

    public String getCustCode() {
        return CustCode;
    }

    public String getLastTime() {
        return LastTime;
    }

    public String getLastUid() {
        return LastUid;
    }

    public String getName() {
        return Name;
    }

    public String getNid() {
        return Nid;
    }

    /**
     * Returns the stored map itself, so edits to it change this node without calling setParam.
     */
    public HashMap<String, Object> getParam() {
        return Param;
    }

    public int getPid() {
        return Pid;
    }

    public int getSensorType() {
        return SensorType;
    }

    public int getStatus() {
        return Status;
    }

    public int getType() {
        return Type;
    }

    public String getUserId() {
        return UserId;
    }

    public String getUuid() {
        return Uuid;
    }

    public long getVersion() {
        return Version;
    }

    public int getVid() {
        return Vid;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public void setAddUid(String AddUid) {
        this.AddUid = AddUid;
    }

    public void setCid(String Cid) {
        this.Cid = Cid;
    }

    public void setCustCode(String CustCode) {
        this.CustCode = CustCode;
    }

    public void setLastTime(String LastTime) {
        this.LastTime = LastTime;
    }

    public void setLastUid(String LastUid) {
        this.LastUid = LastUid;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setNid(String Nid) {
        this.Nid = Nid;
    }

    public void setParam(HashMap<String, Object> Param) {
        this.Param = Param;
    }

    /**
     * Takes an int, so the string parent ids used by Device and Group cannot be assigned here.
     */
    public void setPid(int Pid) {
        this.Pid = Pid;
    }

    public void setSensorType(int SensorType) {
        this.SensorType = SensorType;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public void setUuid(String Uuid) {
        this.Uuid = Uuid;
    }

    public void setVersion(long Version) {
        this.Version = Version;
    }

    public void setVid(int Vid) {
        this.Vid = Vid;
    }


    /**
     * Leaves every field at its Java default: null strings and map, zero numbers.
     */
    public Node() {
    }

    /**
     * The arguments come in a different order from the fields: Type comes between Nid and Name,
     * and Version comes before Param at the end. Strings and the map are stored as passed, with no
     * copies or checks.
     */
    public Node(String Uuid, String Cid, String Nid, int Type, String Name, String CustCode, int Status, int Pid, int Vid, int SensorType, String AddUid, String LastUid, String AddTime, String LastTime, String UserId, long Version, HashMap<String, Object> Param) {
        this.Uuid = Uuid;
        this.Cid = Cid;
        this.Nid = Nid;
        this.Type = Type;
        this.Name = Name;
        this.CustCode = CustCode;
        this.Status = Status;
        this.Pid = Pid;
        this.Vid = Vid;
        this.SensorType = SensorType;
        this.AddUid = AddUid;
        this.LastUid = LastUid;
        this.AddTime = AddTime;
        this.LastTime = LastTime;
        this.UserId = UserId;
        this.Version = Version;
        this.Param = Param;
    }

}
