/*
 * Lists the device function entries and pairs each with a label string resource and an icon
 * resource for display. Several entries share an icon: CheckInRecord, CostList, FeeCollectDetail,
 * AmmeterDemandRecord and RechargeFeeConf all use the check-in record icon. There is no lookup
 * method, so code reaches an entry by its constant name or through values() in declaration order.
 */
package com.cyrato.ammeter.enums;

import com.cyrato.ammeter.R;

public enum DeviceFunctionItem {

    ModeSwitch(1, R.string.AM_payModeSwitch, R.mipmap.i_mode_switch),
    BindSwitch(2, R.string.AM_deviceUnbind, R.mipmap.i_bind_switch),
    AmmeterOperate(3, R.string.AM_switchAuthorizing, R.mipmap.i_authorize_switch),
    CheckInRecord(4, R.string.AM_checkInRecord, R.mipmap.i_checkin_record),
    AppointmentRecord(5, R.string.AM_appointment_record, R.mipmap.i_appointment_record),
    OperateLogRecord(6, R.string.AM_deviceOperationLog, R.mipmap.i_operate_log_record),
    HouseSwitch(7, R.string.AM_house_switch, R.mipmap.i_house_switch),
    ModifyVirtualAmmeter(8, R.string.AM_virtual_device, R.mipmap.i_virtual_device),
    QiChengSet(9, R.string.AM_price_rate_set, R.mipmap.i_qicheng_price_rate),
    CostList(10, R.string.AM_costList, R.mipmap.i_checkin_record),
    CoffSet(11, R.string.AM_deviceCoffSet, R.mipmap.i_qicheng_price_rate),
    /**
     * TurnOn and TurnOff reuse the power-state labels that DeviceStatus.PowerOn and PowerOff also
     * use.
     */
    TurnOn(12, R.string.AM_deviceStatePowerOn, R.mipmap.i_mode_switch),
    TurnOff(13, R.string.AM_deviceStatePowerOff, R.mipmap.i_mode_switch),
    FeeConfig(14, R.string.AM_deviceFeeCollectConfig, R.mipmap.i_qicheng_price_rate),
    FeeCollectDetail(15, R.string.AM_deviceFeeCollectDetail, R.mipmap.i_checkin_record),
    AmmeterDemandRecord(16, R.string.AM_ammeterDemandRecord, R.mipmap.i_checkin_record),
    RechargeFeeConf(17, R.string.AM_rechargeFee, R.mipmap.i_checkin_record),
    WaterMeterTypeSwitch(18, R.string.AM_watermeterTypeSwitch, R.mipmap.i_mode_switch),
    ASSOCIATED_METER(19, R.string.AM_associatedMeter, R.mipmap.i_bind_switch),
    /**
     * This is the only entry whose icon is a drawable instead of a mipmap.
     */
    WIFI_CONF(20, R.string.AM_configWiFi, R.drawable.icon_wifi_selected),

    ;

    public int labelRes;
    /**
     * Holds either a mipmap or a drawable id. Android loads both as drawables, so consumers can
     * handle iconRes the same way for every entry.
     */
    public int iconRes;

    private DeviceFunctionItem(int code, int labelRes, int iconRes) {
        this.labelRes = labelRes;
        this.iconRes = iconRes;
    }

}
