/*
 * Collects a guest stay for one meter and converts it to a request body. The constructor fixes
 * only the meter uuid; setStayInfo must be called before toJson, or phone, name and dates stay
 * null and the numbers zero. toJson scales the day cost and alert value by 100 into integers and
 * drops price unless it is positive.
 */
package com.cyrato.ammeter.request.body;

import java.util.HashMap;
import java.util.Map;

import e.a.a.a;

/**
 * 顾客入住信息 电表+客人手机 入住时间 退租时间   租金
 */
public class StayInfoBody {
    public String meterUuid;
    private String phone;
    private String name;
    private float price;
    public int staymode;
    private String checkInDate;
    private String checkOutDate;
    private float stayCostDay;
    private float alarmValue = 0.0f; //预警值

    public StayInfoBody(String meterUuid) {
        this.meterUuid = meterUuid;
    }

    public void setStayInfo(String phone, String name, int staymode, String checkInDate, String checkOutDate, float stayCostDay,
                            float alarmValue) {
        // This overload passes price -1, which toJson then leaves out.
        setStayInfo(phone, name, -1.f, staymode, checkInDate, checkOutDate, stayCostDay, alarmValue);
    }

    public void setStayInfo(String phone, String name, float price, int staymode, String checkInDate, String checkOutDate, float stayCostDay,
                            float alarmValue) {
        this.phone = phone;
        this.name = name;
        this.price = price;
        this.staymode = staymode;
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
        this.stayCostDay = stayCostDay;
        this.alarmValue = alarmValue;
    }

    public Object toJson() {
        Map<String, Object> dict = new HashMap<>();
        dict.put("phone", phone);
        dict.put("name", name);
        // Zero or negative price, including the -1 from the short overload, is omitted from the
        // body.
        if (price > 0) {
            dict.put("price", price);
        }
        dict.put("staymode", staymode);
        dict.put("checkindate", checkInDate);
        dict.put("checkoutdate", checkOutDate);
        // The cast truncates toward zero, so a day cost of 12.345 becomes 1234 rather than 1235.
        dict.put("staycostday", (int)(stayCostDay * 100));
        dict.put("alarmvalue", (int)(alarmValue * 100));
        return a.a(dict);
    }
}
