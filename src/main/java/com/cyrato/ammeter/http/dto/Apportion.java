/*
 * Serializable allocation entry that pairs a device id with an optional percentage and power
 * value; the boxed fields stay null until set.
 */
package com.cyrato.ammeter.http.dto;

import java.io.Serializable;

/**
 * @ClassName: Apportion
 * @Package: com.cyrato.ammeter.http.dto
 */
public class Apportion implements Serializable {
    /**
     * Boxed Float, so a missing value stays null rather than becoming 0.
     */
    private Float allpower;
    private String devid;
    private Integer percent;

    public Float getAllpower() {
        return allpower;
    }

    /**
     * 分摊百分比，未设置时为 0
     */
    public int getApportion() {
        return percent == null ? 0 : percent;
    }

    public String getDevid() {
        return devid;
    }

    public Integer getPercent() {
        // Returns null when unset; getApportion gives 0 instead.
        return percent;
    }

    public void setAllpower(Float allpower) {
        this.allpower = allpower;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public void setPercent(Integer percent) {
        this.percent = percent;
    }

    @Override
    public String toString() {
        // allpower is left out of this text.
        return "Apportion{" +
                "devid='" + devid + '\'' +
                ", percent=" + percent +
                '}';
    }
}
