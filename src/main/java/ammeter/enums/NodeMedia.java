/*
 * Enumerates the media or hardware kinds a node can report, each with a display resource, and
 * resolves a raw code with fromCode. Codes cover the small sequential values, 32, and the
 * 0x1001–0x1003 range.
 */
package ammeter.enums;

import com.cyrato.ammeter.R;

/**
 * DataType: NodeMedia
 * <p>
 * Description: (节点媒体)
 */
public enum NodeMedia {
    // (0x00)默认
    UNKNOWN(-1, R.string.AM_unknown),
    /**
     * UNKNOWN takes -1 so that DEFAULT can keep code 0 as a distinct, real value.
     */
    DEFAULT(0, R.string.AM_NodeMedia_Def),
    // (0x01)电表-PLC
    PLC_AMMETER(1, R.string.AM_NodeMedia_PLCAmmeter),
    // (0x02)电表-lora
    LORA_AMMETER(2, R.string.AM_NodeMedia_LoraAmmeter),
    // (0x03)电表-485
    _485_AMMETER(3, R.string.AM_NodeMedia_485Ammeter),
    // (0x04)水表-lora
    LORA_WATERMETER(4, R.string.AM_NodeMedia_LoraWaterMeter),
    // (0x05)电表-QC
    PLC_QC_AMMETER(5, R.string.AM_NodeMedia_PLCQC),
    // (0x06)电表-lora_QC
    LORA_QC_AMMETER(6, R.string.AM_NodeMedia_LoraQC),
    // (0x07)电表-485_QC
    _485_QC_AMMETER(7, R.string.AM_NodeMedia_485QC),
    // (0x08)水表-485
    _485_WATERMETER(8, R.string.AM_NodeMedia_485WaterMeter),
    // 0x09 粤嘉电表
    YUEJIA_AMMETER(9, R.string.AM_NodeMedia_YueJiaAmmeter),
    // (0x0A)正泰水表
    ZHENGTAI_WATERMETER(10, R.string.AM_NodeMedia_ZhengTaiWaterMeter),
    // 0x0B 肖牛电表
    XIAONIU_AMMETER(11, R.string.AM_NodeMedia_XiaoNiuAmmeter),
    // 0x0C 新三相表
    NEW3PHASE_AMMETER(12, R.string.AM_NodeMedia_New3PhaseAmmeter),
    // (0x20)modbus_meter
    MODBUS_METER(32, R.string.AM_NodeMedia_ModBusMeter),
    // (0x1001)TK-wifi电表
    TK_WIFI_AMMETER(4097, R.string.AM_NodeMedia_TKWiFiMeter),
    // (0x1002)TK-低功耗蓝牙电表
    TK_BLUETOOTH_AMMETER(4098, R.string.AM_NodeMedia_TKBLEMeter),
    // (0x1003)TK-4G电表
    TK_4G_AMMETER(4099, R.string.AM_NodeMedia_TK4GMeter),
    /**
     * The highest code, 4099 (0x1003), equals the value DeviceType.maxKnownCode holds.
     */
    ;

    /**
     * Final, so a constant's code can't be reassigned at runtime, unlike many enums in this
     * package.
     */
    public final int code;
    public final int nameRes;

    NodeMedia(int code, int nameRes) {
        this.code = code;
        this.nameRes = nameRes;
    }

    /**
     * Scans in declaration order for an exact match. Codes with no constant, such as 13–31 or
     * 33–4096, return UNKNOWN, as does -1.
     */
    public static NodeMedia fromCode(int value) {
        for (NodeMedia e : NodeMedia.values()) {
            if (e.code == value) {
                return e;
            }
        }

        return UNKNOWN;
    }
}
