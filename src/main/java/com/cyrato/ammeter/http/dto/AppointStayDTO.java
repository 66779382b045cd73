/*
 * Plain data holder for a booked stay: guest name and phone, check-in and check-out dates, prices,
 * status and mode codes, and two stay cost values. Only the two StayCostDay readers transform
 * their field; every other getter and setter passes its value through unchanged.
 */
package com.cyrato.ammeter.http.dto;

public class AppointStayDTO {
    private String Addtime;
    private String CheckInDate;
    private String CheckOutDate;
    private String Devid;
    private String Lasttime;
    private String Name;
    private String Phone;
    private float Price;
    private float PriceCheckIn;
    private String Remark;
    private int Status;
    /**
     * Stored as the raw value given to setStayCostDay. Both readers divide it by 100, so the
     * stored unit is a hundredth of what they return.
     */
    private int StayCostDay;
    private int StayCostDayCheckIn;
    private int StayMode;
    private String Userid;
    private String Uuid;

    public String getAddtime() {
        return this.Addtime;
    }

    public String getCheckInDate() {
        return this.CheckInDate;
    }

    public String getCheckOutDate() {
        return this.CheckOutDate;
    }

    public float getDailyAllocateAmount() {
        // Float division keeps the fraction: a stored 1250 gives 12.5.
        return ((float) this.StayCostDay) / 100.0f;
    }

    public String getDevid() {
        return this.Devid;
    }

    public String getLasttime() {
        return this.Lasttime;
    }

    public String getName() {
        return this.Name;
    }

    public String getPhone() {
        return this.Phone;
    }

    public float getPrice() {
        return this.Price;
    }

    public float getPriceCheckIn() {
        return this.PriceCheckIn;
    }

    public String getRemark() {
        return this.Remark;
    }

    public int getStatus() {
        return this.Status;
    }

    public int getStayCostDay() {
        // Integer division drops the fraction: a stored 1250 gives 12, so
        // setStayCostDay(getStayCostDay()) would turn 1250 into 12.
        return this.StayCostDay / 100;
    }

    public int getStayCostDayCheckIn() {
        // Returned raw, with no division by 100, unlike the StayCostDay readers.
        return this.StayCostDayCheckIn;
    }

    public int getStayMode() {
        return this.StayMode;
    }

    public String getUserId() {
        // The getter spells the property UserId while the setter spells it Userid, so bean-based
        // tools treat them as two separate properties.
        return this.Userid;
    }

    public String getUuid() {
        return this.Uuid;
    }

    public void setAddtime(String str) {
        this.Addtime = str;
    }

    public void setCheckInDate(String str) {
        this.CheckInDate = str;
    }

    public void setCheckOutDate(String str) {
        this.CheckOutDate = str;
    }

    public void setDevid(String str) {
        this.Devid = str;
    }

    public void setLasttime(String str) {
        this.Lasttime = str;
    }

    public void setName(String str) {
        this.Name = str;
    }

    public void setPhone(String str) {
        this.Phone = str;
    }

    public void setPrice(float f) {
        this.Price = f;
    }

    public void setPriceCheckIn(float f) {
        this.PriceCheckIn = f;
    }

    public void setRemark(String str) {
        this.Remark = str;
    }

    public void setStatus(int i) {
        this.Status = i;
    }

    public void setStayCostDay(int i) {
        this.StayCostDay = i;
    }

    public void setStayCostDayCheckIn(int i) {
        this.StayCostDayCheckIn = i;
    }

    public void setStayMode(int i) {
        this.StayMode = i;
    }

    public void setUserid(String str) {
        this.Userid = str;
    }

    public void setUuid(String str) {
        this.Uuid = str;
    }
}
