/*
 * Holds one terminal record as public fields, each with a plain getter and setter, and implements
 * Serializable so the whole object can be passed or stored as one unit. Three getters, for the MAC
 * address, Cid and MacId, change the text to one letter case and turn missing values into an empty
 * string. Every other getter returns its field unchanged.
 */
package com.cyrato.ammeter.db2.entity;

import android.text.TextUtils;

import com.cyrato.ammeter.http.dto.LocalDTO;

import java.io.Serializable;
import java.util.Map;

/**
 * All fields are public, so code that reads a field directly gets the raw stored text, without the
 * case change and empty-string fallback of the matching getter.
 */
public class Terminal implements Serializable {

    //终端ID
    public String Uuid;
    public String QueueGroup;
    //Mac地址
    public String MacAddr;
    public String Cid;
    //名称
    public String Name;
    public long Pirdelay;
    public long SensorType;
    public long Protocol;
    //状态
    public long Status;
    public String MacId;
    public long Pid;

    public long Timezone;
    public long Vid;
    public int Lock;
    public String Aid;
    public String UserId;
    public long Version;
    /**
     * Free-form key/value settings of unknown types; Java serialization of a Terminal only
     * succeeds if every value placed here is itself Serializable.
     */
    public Map<String, Object> Param;

    public String AddTime;
    public String LastTime;


    /**
     * Nested object that is serialized along with the terminal, so LocalDTO must also be
     * Serializable for that to work.
     */
    public LocalDTO Local;
    public String CustCode;

    public String getUuid() {
        return this.Uuid;
    }

    public void setUuid(String Uuid) {
        this.Uuid = Uuid;
    }

    public String getQueueGroup() {
        return this.QueueGroup;
    }

    public void setQueueGroup(String QueueGroup) {
        this.QueueGroup = QueueGroup;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so callers never get null. A stored "ab12" comes
     * back as "AB12", which lets two MAC strings be compared regardless of how they were entered.
     */
    public String getMacAddr() {
        if (TextUtils.isEmpty(MacAddr))
            return "";
        return this.MacAddr.toUpperCase();
    }

    public void setMacAddr(String MacAddr) {
        this.MacAddr = MacAddr;
    }

    /**
     * Only null is replaced here; an empty string passes through toLowerCase and comes back as "".
     * The result is lower case, unlike the MAC getters, so "AbC" becomes "abc".
     */
    public String getCid() {
        if (Cid == null)
            return "";
        return this.Cid.toLowerCase();
    }

    public void setCid(String Cid) {
        this.Cid = Cid;
    }

    public String getName() {
        return this.Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public long getPirdelay() {
        return this.Pirdelay;
    }

    public void setPirdelay(long Pirdelay) {
        this.Pirdelay = Pirdelay;
    }

    public long getSensorType() {
        return this.SensorType;
    }

    public void setSensorType(long SensorType) {
        this.SensorType = SensorType;
    }


    public long getProtocol() {
        return this.Protocol;
    }

    public void setProtocol(long Protocol) {
        this.Protocol = Protocol;
    }

    public long getStatus() {
        return this.Status;
    }

    public void setStatus(long Status) {
        this.Status = Status;
    }

    /**
     * Same normalizing as getMacAddr, except that only null is checked before upper-casing.
     */
    public String getMacId() {
        if (MacId == null)
            return "";
        return this.MacId.toUpperCase();
    }

    public void setMacId(String MacId) {
        this.MacId = MacId;
    }

    public long getPid() {
        return this.Pid;
    }

    public void setPid(long Pid) {
        this.Pid = Pid;
    }

    public long getTimezone() {
        return this.Timezone;
    }

    public void setTimezone(long Timezone) {
        this.Timezone = Timezone;
    }

    public long getVid() {
        return this.Vid;
    }

    public void setVid(long Vid) {
        this.Vid = Vid;
    }

    public int getLock() {
        return this.Lock;
    }

    public void setLock(int Lock) {
        this.Lock = Lock;
    }

    public String getAid() {
        return this.Aid;
    }

    public void setAid(String Aid) {
        this.Aid = Aid;
    }

    public String getUserId() {
        return this.UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public long getVersion() {
        return this.Version;
    }

    public void setVersion(long Version) {
        this.Version = Version;
    }

    /**
     * Returns the stored map itself, so a caller that edits the returned map changes this
     * terminal's Param as well.
     */
    public Map<String, Object> getParam() {
        return this.Param;
    }

    public void setParam(Map<String, Object> Param) {
        this.Param = Param;
    }

    public String getAddTime() {
        return this.AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public String getLastTime() {
        return this.LastTime;
    }

    public void setLastTime(String LastTime) {
        this.LastTime = LastTime;
    }


    public LocalDTO getLocal() {
        return this.Local;
    }

    public void setLocal(LocalDTO Local) {
        this.Local = Local;
    }

    public String getCustCode() {
        return this.CustCode;
    }

    public void setCustCode(String CustCode) {
        this.CustCode = CustCode;
    }
}
