/*
 * House record that can be serialized, exposes most values as public fields, and takes part in
 * GroupAddressData sorting through sortText. Only some fields have getters and setters; many, such
 * as the gas and water ones, are reached only directly. Two methods derive objects: alarmInfo
 * decodes the StateGridAlarmValue JSON into an AlarmInfo, and reflect copies the house id, address
 * and two ammeter fields into a new AlarmPaymentInfo.
 */
package com.cyrato.ammeter.http.dto;

import com.cyrato.ammeter.modle2.AlarmPaymentInfo;
import com.cyrato.ammeter.modle2.GroupAddressData;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

public class HouseDTO implements Serializable, GroupAddressData.ISort {
    public int Acreage;
    public String Addr;
    public String Addtime;
    public String Adduid;
    public String Aid;
    /**
     * The balance-notify flags for ammeter, gas and water are plain ints with no accessors here.
     */
    public int Ammeterbalancenotify;
    public String Ammetercode;
    public String Ammeterinc;
    public String Ammeterno;
    public String Ammeterownername;
    public String Ammeterprice;
    public String Ammetersubcode;
    public int Ammeteryear;
    public String CheckDate;
    public String Code;
    public String Contact;
    public String Districtcode;
    public int Doorlock;
    /**
     * Expand and Houses are typed Object. Serializing a HouseDTO requires whatever values they
     * hold to be Serializable too; otherwise writing it throws NotSerializableException.
     */
    public Object Expand;
    public int Gassbalancenotify;
    public String Gasscode;
    public String Gassinc;
    public String Gassno;
    public String Gassownername;
    public String Gasssubcode;
    public String Househost;
    /**
     * Houses is untyped, and nothing in this class reads or converts it beyond its getter and
     * setter.
     */
    public Object Houses;
    public String Instbilldate;
    public String Lasttime;
    public String Lastuid;
    public int Leasetype;
    public int Level;
    /**
     * Kept as a raw JSONObject and not converted anywhere in this class.
     */
    public JSONObject Local;
    public float Meter;
    public int Online;
    public int Payway;
    public String Phone;
    public List<String> Pics;
    public int Quantity;
    public String Remark;
    public int StateGridAlarmMode;
    /**
     * Held as raw JSON; alarmInfo converts it on demand.
     */
    public JSONObject StateGridAlarmValue;
    /**
     * Status, Statusalipay and Trusteeshipday have no accessors and are read directly.
     */
    public int Status;
    public int Statusalipay;
    public int Structure;
    public String Title;
    public int Trusteeshipday;
    public String Userid;
    public String Uuid;
    public int Waterbalancenotify;
    public int Waterbase;
    public String Watercode;
    public String Waterinc;
    public String Waterno;
    public String Waterownername;
    public String Waterprice;
    public String Watersubcode;
    public int Wateryear;

    /**
     * Target type that alarmInfo fills from StateGridAlarmValue; its fields keep their null or 0
     * defaults when the JSON lacks those keys.
     */
    public static class AlarmInfo {
        public String alarmdate;
        public String alarmvalue;
        public String paydate;
        public int paymonth;
    }

    public int getAcreage() {
        return this.Acreage;
    }

    public String getAddr() {
        return this.Addr;
    }

    public String getAddtime() {
        return this.Addtime;
    }

    public String getAdduid() {
        return this.Adduid;
    }

    public String getAid() {
        return this.Aid;
    }

    public AlarmInfo alarmInfo() {
        // Read once into a local, so the null check and the conversion use the same reference.
        JSONObject jsonMap = this.StateGridAlarmValue;
        // A new AlarmInfo is built on every call, so editing the result does not change
        // StateGridAlarmValue. A null JSON value gives null rather than an empty AlarmInfo.
        return jsonMap == null ? null : jsonMap.toJavaObject(AlarmInfo.class);
    }

    public String getAmmeterinc() {
        return this.Ammeterinc;
    }

    public String getAmmeterno() {
        return this.Ammeterno;
    }

    public String getCheckDate() {
        return this.CheckDate;
    }

    public String getCode() {
        return this.Code;
    }

    public String getContact() {
        return this.Contact;
    }

    public String getDistrictcode() {
        return this.Districtcode;
    }

    public Object getExpand() {
        return this.Expand;
    }

    public String getHousehost() {
        return this.Househost;
    }

    public Object getHouses() {
        return this.Houses;
    }

    public String getLasttime() {
        return this.Lasttime;
    }

    public String getLastuid() {
        return this.Lastuid;
    }

    public int getLeasetype() {
        return this.Leasetype;
    }

    public int getLevel() {
        return this.Level;
    }

    public float getMeter() {
        return this.Meter;
    }

    public int getOnline() {
        return this.Online;
    }

    public int getPayway() {
        return this.Payway;
    }

    public String getPhone() {
        return this.Phone;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getPics() {
        return this.Pics;
    }

    public int getQuantity() {
        return this.Quantity;
    }

    public int getStateGridAlarmMode() {
        return this.StateGridAlarmMode;
    }

    public JSONObject getStateGridAlarmValue() {
        return this.StateGridAlarmValue;
    }

    public int getStructure() {
        return this.Structure;
    }

    public String getTitle() {
        return this.Title;
    }

    /**
     * The getter spells the property UserId while the setter spells it Userid.
     */
    public String getUserId() {
        return this.Userid;
    }

    public String getUuid() {
        return this.Uuid;
    }

    /**
     * Builds a fresh AlarmPaymentInfo on each call, so the result does not stay linked to this
     * house.
     */
    public AlarmPaymentInfo reflect() {
        AlarmPaymentInfo alarmPaymentInfo = new AlarmPaymentInfo();
        // The house Uuid becomes the payment info's hid.
        alarmPaymentInfo.setHid(this.Uuid);
        alarmPaymentInfo.setAddr(this.Addr);
        alarmPaymentInfo.setAmmeterinc(this.Ammeterinc);
        alarmPaymentInfo.setAmmeterno(this.Ammeterno);
        // Only these four fields are copied; everything else in AlarmPaymentInfo keeps whatever
        // its constructor sets.
        return alarmPaymentInfo;
    }

    public void setAcreage(int i) {
        this.Acreage = i;
    }

    public void setAddr(String str) {
        this.Addr = str;
    }

    public void setAddtime(String str) {
        this.Addtime = str;
    }

    public void setAdduid(String str) {
        this.Adduid = str;
    }

    public void setAid(String str) {
        this.Aid = str;
    }

    public void setAmmeterinc(String str) {
        this.Ammeterinc = str;
    }

    public void setAmmeterno(String str) {
        this.Ammeterno = str;
    }

    public void setCheckDate(String str) {
        this.CheckDate = str;
    }

    public void setCode(String str) {
        this.Code = str;
    }

    public void setContact(String str) {
        this.Contact = str;
    }

    public void setDistrictcode(String str) {
        this.Districtcode = str;
    }

    public void setExpand(Object obj) {
        this.Expand = obj;
    }

    public void setHousehost(String str) {
        this.Househost = str;
    }

    public void setHouses(Object obj) {
        this.Houses = obj;
    }

    public void setLasttime(String str) {
        this.Lasttime = str;
    }

    public void setLastuid(String str) {
        this.Lastuid = str;
    }

    public void setLeasetype(int i) {
        this.Leasetype = i;
    }

    public void setLevel(int i) {
        this.Level = i;
    }

    public void setMeter(float f) {
        this.Meter = f;
    }

    public void setOnline(int i) {
        this.Online = i;
    }

    public void setPayway(int i) {
        this.Payway = i;
    }

    public void setPhone(String str) {
        this.Phone = str;
    }

    public void setPics(List<String> list) {
        this.Pics = list;
    }

    public void setQuantity(int i) {
        this.Quantity = i;
    }

    public void setStateGridAlarmMode(int i) {
        this.StateGridAlarmMode = i;
    }

    public void setStateGridAlarmValue(JSONObject jsonMap) {
        // Stores the given object itself, so later calls to alarmInfo see any changes made to it
        // afterwards.
        this.StateGridAlarmValue = jsonMap;
    }

    public void setStructure(int i) {
        this.Structure = i;
    }

    public void setTitle(String str) {
        this.Title = str;
    }

    public void setUserid(String str) {
        this.Userid = str;
    }

    public void setUuid(String str) {
        this.Uuid = str;
    }

    @Override
    public String sortText() {
        // Title may be null, since nothing here defaults it; sorting callers then receive null.
        return this.Title;
    }
}
