/*
 * Holds a user's switches and thresholds as raw integers, with helpers that turn them into yes/no
 * answers and an alarm percentage.
 */
package com.cyrato.ammeter.db2.entity.intf;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserParam {

    public final static int OFF = 0;
    public final static int DEVIE_OFFLINE_OPT_ALLOWED = 0;      // 允许设备离线操作

    public final static int ON = 1;
    public final static int DEVIE_OFFLINE_OPT_FORBID = 1;       // 禁止设备离线操作

    public int AlarmPower;
    public int ExpenseMonth;
    public int AlarmValue;
    public int OfflineStay;

    /**
     * Read from and written to JSON under the key replacemeterway instead of the field name.
     */
    @JsonProperty("replacemeterway")
    public int DeviceSwitchWay;

    // 盲开锁密码
    public int BlurLockPassword;

    // 管闲事模式 0 关 1 开
    public int Excess;

    // 空置费模式 0 关 1 开
    public int StayCostDay;

    // 开关闸送电
    public int WithdrawUrgent;
    public int ExpenseWeek;
    public int OfflinePowerOff;
    public int Sms;
    public int smsispaid;
    public int ExpenseDay;
    public int TTLUnlockEnable;

    // 服务费支付方
    public int FeePayer;

    public int TrusteeshipDay;

    /**
     * @return 电表离线是否可以操作
     */
    public boolean deviceOfflineOptAllowed() {
        // Only 0 allows offline operation; 1 and every other value forbid it.
        return OfflineStay == DEVIE_OFFLINE_OPT_ALLOWED;
    }

    /**
     * 获取告警值，单位为百分比
     */
    public int getTheAlarmValue() {
        // Integer division drops the remainder, so 2500 gives 25; any value from -99 to 99 yields
        // 0 and falls back to 30.
        int v = AlarmValue / 100;
        return v == 0 ? 30 : v;
    }

    public boolean ifSmsChargeRequired() {
        // Only exactly 1 counts as charge required.
        return smsispaid == 1;
    }

}
