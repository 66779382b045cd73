package com.cyrato.ammeter.modle2;

// 房间维修
public class HouseRepairData {

    /**
     * Dates stay as text and counts as ints, and nothing is checked here.
     */
    public String Hid;//产权ID,维修的房间Id
    public String UserId;//客户id
    public String Remark;//维修内容,备注
    public String RepairDate;//维修日期
    public int RepairType;//维修
    public int DeviceNum;//设备数量
    public int TrusteeshipDay;//已屏蔽天数
    public String Worker;//维修工
}
