/*
 * Maps node media kinds to integer codes and label resources, and fromCode turns a code back into
 * its kind. Codes run from 0 to 12, then jump to 32 and to 4097 to 4099.
 */
package com.cyrato.ammeter.enums;

import com.cyrato.ammeter.R;

public enum NodeMediaType {

    UNKNOWN(-1, R.string.AM_unknown),
    DEFAULT(0, R.string.AM_NodeMedia_Def),
    PLC_AMMETER(1, R.string.AM_NodeMedia_PLCAmmeter),
    LORA_AMMETER(2, R.string.AM_NodeMedia_LoraAmmeter),
    _485_AMMETER(3, R.string.AM_NodeMedia_485Ammeter),
    LORA_WATERMETER(4, R.string.AM_NodeMedia_LoraWaterMeter),
    PLC_QC_AMMETER(5, R.string.AM_NodeMedia_PLCQC),
    LORA_QC_AMMETER(6, R.string.AM_NodeMedia_LoraQC),
    _485_QC_AMMETER(7, R.string.AM_NodeMedia_485QC),
    _485_WATERMETER(8, R.string.AM_NodeMedia_485WaterMeter),
    YUEJIA_AMMETER(9, R.string.AM_NodeMedia_YueJiaAmmeter), //悦嘉电表
    ZHENGTAI_WATERMETER(10, R.string.AM_NodeMedia_ZhengTaiWaterMeter), // 正泰-水表
    XIAONIU_AMMETER(11, R.string.AM_NodeMedia_XiaoNiuAmmeter), // 晓牛-电表
    NEW3PHASE_AMMETER(12, R.string.AM_NodeMedia_New3PhaseAmmeter),
    MODBUS_METER(32, R.string.AM_NodeMedia_ModBusMeter), //MODBUS协议设备
    TK_WIFI_AMMETER(4097, R.string.AM_NodeMedia_TKWiFiMeter),
    TK_BLUETOOTH_AMMETER(4098, R.string.AM_NodeMedia_TKBLEMeter),
    TK_4G_AMMETER(4099, R.string.AM_NodeMedia_TK4GMeter),
    ;

    /**
     * Codes have gaps, so they can't serve as indexes or stand in for ordinal(); for example,
     * MODBUS_METER has ordinal 14 but code 32.
     */
    public int code;
    public int labelRes;

    NodeMediaType(int code, int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }

    /**
     * Searches values() in order. Gap codes such as 13 or 100 return UNKNOWN, and so does -1,
     * because that is UNKNOWN's own code.
     */
    public static NodeMediaType fromCode(final int code) {
        for (NodeMediaType nodeMediaType : NodeMediaType.values()) {
            if (nodeMediaType.code == code) {
                return nodeMediaType;
            }
        }
        return UNKNOWN;
    }
}
