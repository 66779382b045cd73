/*
 * Describes one payment record, extending AlarmPaymentInfo with payment fields, meter readings and
 * an Expand JSON object that supplies location values. getAddress, getLat and getLon read Expand
 * on each call rather than caching, so replacing or changing Expand changes what they return.
 * reflect copies a chosen subset of fields into a new record. supplementRecord lets one record
 * point at another of the same type.
 */
package com.cyrato.ammeter.http.dto;

import com.cyrato.ammeter.modle2.AlarmPaymentInfo;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * 缴费记录
 */
public class PaymentRecordDTO extends AlarmPaymentInfo implements Serializable {
    /**
     * Keys that getAddress, getLat and getLon look up in Expand.
     */
    public static final String FIELD_LAT = "lat";
    public static final String FIELD_LON = "lon";
    public static final String FIELD_ADDRESS = "address";

    public float Allpower;
    public float Chinespower;//抄到的度数
    public float ChinesAllpower;
    public String Makeupid;

    private String Uuid;
    private String Hid;// 房屋ID
    private String Userid;
    private int Paytype;
    private String PayTime;
    private float PayMoney;
    private float PayLeave;
    private String ReadingTime;
    private int PayWay;
    private String PayWorker;
    private String PayRemarks;
    private float Price;
    private JSONObject Expand;

    public String UpReadingTime;//上次抄表的时间
    public float UpChinespower;//上次抄表的度数
    /**
     * Holds another PaymentRecordDTO, so records can form a chain. Nothing here limits its depth
     * or stops a record from pointing at itself.
     */
    public PaymentRecordDTO supplementRecord;

    private List<String> Pics;//缴费该张后台返回的图片

    public List<String> getPics() {
        return Pics;
    }

    public void setPics(List<String> pics) {
        Pics = pics;
    }

    /**
     * Returns the empty string rather than null when Expand is null or has no address key. A key
     * that maps to null still yields null from getString.
     */
    public String getAddress() {
        return Expand != null && Expand.containsKey(FIELD_ADDRESS) ? Expand.getString(FIELD_ADDRESS) : "";
    }

    public JSONObject getExpand() {
        return Expand;
    }

    /**
     * Overrides the parent's accessor so the value is kept in this class's own Hid field. reflect
     * copies that field directly.
     */
    @Override
    public String getHid() {
        return Hid;
    }

    /**
     * Falls back to 0 when Expand is null or lacks the lat key. Otherwise the value is read as a
     * Double and narrowed to float, so 30.123456789 becomes about 30.123457.
     */
    public float getLat() {
        return Expand != null && Expand.containsKey(FIELD_LAT) ? Expand.getDouble(FIELD_LAT).floatValue() : 0;
    }

    /**
     * Same rule as getLat, applied to the lon key, with 0 as the fallback.
     */
    public float getLon() {
        return Expand != null && Expand.containsKey(FIELD_LON) ? Expand.getDouble(FIELD_LON).floatValue() : 0;
    }

    public float getPayLeave() {
        return PayLeave;
    }

    public float getPayMoney() {
        return PayMoney;
    }

    public String getPayRemarks() {
        return PayRemarks;
    }

    public String getPayTime() {
        return PayTime;
    }

    public int getPayWay() {
        return PayWay;
    }

    public String getPayWorker() {
        return PayWorker;
    }

    public int getPaytype() {
        return Paytype;
    }

    public float getPrice() {
        return Price;
    }

    public String getReadingTime() {
        return ReadingTime;
    }

    /**
     * The getter is named getUserId while the setter is setUserid. Both use the Userid field.
     */
    public String getUserId() {
        return Userid;
    }

    public String getUuid() {
        return Uuid;
    }

    /**
     * Builds a new record from the private payment fields, Makeupid, Chinespower (the reading),
     * and addr, ammeterinc and ammeterno from the parent. Expand is the same object in both, so
     * changes to it show in each. Allpower, ChinesAllpower, UpReadingTime, UpChinespower,
     * supplementRecord and Pics are not carried over.
     */
    public PaymentRecordDTO reflect(){
        PaymentRecordDTO dto = new PaymentRecordDTO();
        dto.Uuid = this.Uuid;
        dto.Hid = this.Hid;
        dto.Userid = this.Userid;
        dto.Paytype = this.Paytype;
        dto.PayTime = this.PayTime;
        dto.PayMoney = this.PayMoney;
        dto.PayLeave = this.PayLeave;
        dto.ReadingTime = this.ReadingTime;
        dto.PayWay = this.PayWay;
        dto.PayWorker = this.PayWorker;
        dto.PayRemarks = this.PayRemarks;
        dto.Price = this.Price;
        dto.Expand = this.Expand;
        dto.Makeupid = this.Makeupid;
        dto.Chinespower = this.Chinespower;
        // These three values are copied through the parent's accessors, because this class
        // declares no fields for them.
        dto.setAddr(getAddr());
        dto.setAmmeterinc(getAmmeterinc());
        dto.setAmmeterno(getAmmeterno());
        return dto;
    }

    public void setExpand(JSONObject expand) {
        this.Expand = expand;
    }

    @Override
    public void setHid(String value) {
        this.Hid = value;
    }

    public void setPayLeave(float value) {
        this.PayLeave = value;
    }

    public void setPayMoney(float value) {
        this.PayMoney = value;
    }

    public void setPayRemarks(String value) {
        this.PayRemarks = value;
    }

    public void setPayTime(String value) {
        this.PayTime = value;
    }

    public void setPayWay(int value) {
        this.PayWay = value;
    }

    public void setPayWorker(String value) {
        this.PayWorker = value;
    }

    public void setPaytype(int value) {
        this.Paytype = value;
    }

    public void setPrice(float value) {
        this.Price = value;
    }

    public void setReadingTime(String value) {
        this.ReadingTime = value;
    }

    public void setUserid(String value) {
        this.Userid = value;
    }

    public void setUuid(String value) {
        this.Uuid = value;
    }

}
