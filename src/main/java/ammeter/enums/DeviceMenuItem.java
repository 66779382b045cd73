/*
 * Catalogues device menu entries, each carrying a numeric code, a title string resource and an
 * icon resource. Codes run consecutively from 0x01 to 0x17 with no gaps or repeats, so a new entry
 * keeps that pattern by taking 0x18. The enum offers no lookup from a code back to a constant, so
 * anything that receives a code must match it against these values itself.
 */
package ammeter.enums;

import com.cyrato.ammeter.R;

/**
 * DataType: DeviceMenuItem
 * <p>
 * Description: (设备菜单项/选项)
 */

public enum  DeviceMenuItem {
    /**
     * The first eight entries, through ModifyVirtualAmmeter, take their icons from mipmap
     * resources. Every later entry uses a drawable.
     */
    ModeSwitch(0x01, R.string.AM_payModeSwitch, R.mipmap.i_mode_switch),                       // 支付模式切换
    BindSwitch(0x02, R.string.AM_deviceUnbind, R.mipmap.i_bind_switch),                              // 解绑
    AmmeterOperate(0x03, R.string.AM_switchAuthorizing, R.mipmap.i_authorize_switch),                // 合分闸授权
    CheckInRecord(0x04, R.string.AM_checkInRecord, R.mipmap.i_checkin_record),                     // 入住记录
    AppointmentRecord(0x05, R.string.AM_appointment_record, R.mipmap.i_appointment_record),          // 预约记录
    OperateLogRecord(0x06, R.string.AM_deviceOperationLog, R.mipmap.i_operate_log_record),        // 操作记录（异常信息）
    HouseSwitch(0x07, R.string.AM_house_switch, R.mipmap.i_house_switch),                           // 切换房间

    ModifyVirtualAmmeter(0x08, R.string.AM_virtual_device, R.mipmap.i_virtual_device),           // 修改虚拟电表

    QiChengSet(0x09, R.string.AM_price_rate_set, R.drawable.icon_pricerate),                      // 启承设置
    CostList(0x0A, R.string.AM_costList, R.drawable.icon_costlist),

    // 电表菜单
    CoffSet(0x0B, R.string.AM_deviceCoffSet, R.drawable.icon_coffset),                            // 系数设置
    /**
     * TurnOn and TurnOff reuse the same power-on and power-off string resources that DeviceState's
     * PowerOn and PowerOff constants display.
     */
    TurnOn(0x0C, R.string.AM_deviceStatePowerOn, R.drawable.icon_deviceturnon),                 // 合闸
    TurnOff(0x0D, R.string.AM_deviceStatePowerOff, R.drawable.icon_deviceturnoff),                // 分闸
    // 缴费模式
    FeeConfig(0x0E, R.string.AM_deviceFeeCollectConfig, R.drawable.icon_feeconfig),               // 缴费配置
    // 费用明细查询
    FeeCollectDetail(0x0F, R.string.AM_deviceFeeCollectDetail, R.drawable.icon_pricerate),       // 费用明细查询
    // 电表需量参数设置记录
    AmmeterDemandRecord(0x10, R.string.AM_ammeterDemandRecord, R.drawable.icon_demandrecord),  // 电表需量参数设置记录
    // 充值费率设置
    RechargeFeeConf(0x11, R.string.AM_rechargeFee, R.drawable.icon_rechargefeeconf),            // 充值费率设置
    // 冷热水开关
    WaterMeterTypeSwitch(0x12, R.string.AM_watermeterTypeSwitch, R.drawable.icon_metertypeswitch),
    // 关联表
    ASSOCIATED_METER(0x13, R.string.AM_associatedMeter, R.drawable.icon_associatedmeter),
    // WIFI配置
    WIFI_CONF(0x14, R.string.AM_configWiFi, R.drawable.icon_wificonf),
    // 阶梯电费
    STEP_TARIFF(0x15, R.string.AM_stepTariff, R.drawable.icon_steptariff),
    // 水表参数设置
    WATER_BASE_SET(0x16, R.string.AM_meterPanelReadingRecord, R.drawable.icon_meterbaseset),

    // 节点切换网关
    NODE_SWITCH_GW(0x17, R.string.AM_nodeSwitchGateway, R.drawable.icon_nodeswitchgw),
    ;

    // 编码
    public int code;
    /**
     * A string resource id that callers resolve through a Context to get the menu label.
     */
    public int titleRes;
    /**
     * An icon resource id that may point at a mipmap or a drawable depending on the entry. Treat
     * it as a generic resource id rather than assuming one resource type.
     */
    public int iconRes;

    DeviceMenuItem(int code, int titleRes, int iconRes) {
        this.code = code;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }
}
