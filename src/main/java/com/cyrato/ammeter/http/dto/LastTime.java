package com.cyrato.ammeter.http.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;

/**
 * 设备回报时间 (Expand4MeterPowerDto.LastTime). It travels as the plain date text the server sends,
 * e.g. "2024-03-05T14:07:09+08:00" or "2024-03-05 14:07:09".
 */
public class LastTime implements Serializable {

    private String Time;

    public LastTime() {
    }

    @JsonCreator
    public LastTime(String time) {
        Time = time;
    }

    @JsonValue
    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }
}
