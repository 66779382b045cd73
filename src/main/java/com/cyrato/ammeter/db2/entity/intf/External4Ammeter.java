/*
 * Carries a meter's external settings: apportion list, power limit, contact name and phone, alarm
 * and shared-stay flags, and check-in and check-out dates kept as plain strings. Every field
 * except Power_Limiting is private and reached through a getter and setter pair, while
 * Power_Limiting is a public field with no accessors.
 */
package com.cyrato.ammeter.db2.entity.intf;

import com.cyrato.ammeter.http.dto.Apportion;

import java.util.List;

public class External4Ammeter implements IDeviceExternal {

    /**
     * 分摊值
     */
    private List<Apportion> Apportion;
    /**
     * 最高功率限制
     */
    public int Power_Limiting;
    /**
     * 名称
     */
    private String Name;
    /**
     * 电话
     */
    private String Phone;
    /**
     * 是否报警
     */
    private boolean Alarm;
    /**
     * 是否为共用
     */
    private boolean Stay;
    /**
     * 共用日期
     */
    private String StayDate;
    /**
     * 共用模式
     */
    private int StayMode;
    /**
     * 入住时间
     */
    private String checkInDate;
    /**
     * 退房时间
     */
    private String checkOutDate;

    /**
     * Named getAlarm rather than isAlarm; JavaBeans accepts either form for a boolean, so this
     * still exposes a property named alarm.
     */
    public boolean getAlarm() {
        return Alarm;
    }

    public List<Apportion> getApportion() {
        return Apportion;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public String getName() {
        return Name;
    }

    public String getPhone() {
        return Phone;
    }

    public String getStayDate() {
        return StayDate;
    }

    public int getStayMode() {
        return StayMode;
    }

    public boolean isStay() {
        return Stay;
    }

    public void setAlarm(boolean alarm) {
        Alarm = alarm;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through
     * getApportion.
     */
    public void setApportion(List<Apportion> apportion) {
        Apportion = apportion;
    }

    /**
     * Stored as given with no parsing or format check, as is checkOutDate.
     */
    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setStay(boolean stay) {
        Stay = stay;
    }

    public void setStayDate(String stayDate) {
        StayDate = stayDate;
    }

    public void setStayMode(int stayMode) {
        StayMode = stayMode;
    }
}
