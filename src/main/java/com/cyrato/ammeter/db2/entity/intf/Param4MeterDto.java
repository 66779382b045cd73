/*
 * Carries a meter's parameters: public sensor, media and gateway fields plus private billing
 * values reached through getters and setters, with toString rendering the whole object as JSON
 * through fastjson.
 */
package com.cyrato.ammeter.db2.entity.intf;

import com.alibaba.fastjson.JSON;

/**
 * 电表的参数信息
 */

public class Param4MeterDto implements IDeviceParam {

    /**
     * Intended values for mode: 1 for prepaid, 0 for postpaid; mode itself is an int, so other
     * values are not rejected.
     */
    public static final byte MODE_PREPAID = 1;
    public static final byte MODE_POSTPAID = 0;

    public int sensor_temp_addr;    // sensor_表，为了增加温湿度表的注册
    /**
     * Starts at -1, outside the listed codes, so a value never assigned stays distinct from 0, the
     * water meter code.
     */
    public int media = -1;          // 媒体类型：0表示水表，1表示电表，2表示气表，3表示热能表，4表示液位表，255代表未裁定
    public int gate = 0;            // 网关       0自动选择，1短距离专用，2远距离专用

    private int mode;                   // 操作模式
    private long ammetercollection;     // 电表统计
    private long threshold;             // 金额门槛
    private long apportion;             // 分摊
    private long init;                  // 初值
    private int excess;                 // 热水表冷量默认参数

    public long getAmmetercollection() {
        return ammetercollection;
    }

    public long getApportion() {
        return apportion;
    }

    public int getExcess() {
        return excess;
    }

    public long getInit() {
        return init;
    }

    public int getMode() {
        return mode;
    }

    public long getThreshold() {
        return threshold;
    }

    public void setAmmetercollection(long ammetercollection) {
        this.ammetercollection = ammetercollection;
    }

    public void setApportion(long apportion) {
        this.apportion = apportion;
    }

    public void setExcess(int excess) {
        this.excess = excess;
    }

    public void setInit(long init) {
        this.init = init;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setThreshold(long threshold) {
        this.threshold = threshold;
    }

    @Override
    public String toString() {
        // fastjson writes both the public fields and the getter-backed private ones, so every
        // listed value appears in the output.
        return JSON.toJSONString(this);
    }

}
