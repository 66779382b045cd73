package ammeter.enums;

import com.cyrato.ammeter.R;

/**
 * DataType: DeviceState
 * <p>
 * Description: (智能设备状态码定义)
 */
public enum DeviceState {
    // 对于门锁、集中器，表示“在线/离线”
    ONLINE(0x00, R.string.AM_online),       // 在线
    OFFLINE(0x01, R.string.AM_offline),     // 离线

    // 对于电表，表示“合闸/拉闸”
    PowerOn(0x01, R.string.AM_deviceStatePowerOn),     // 合闸
    PowerOff(0x00, R.string.AM_deviceStatePowerOff);   // 拉闸
    ;

    /**
     * Both pairs share codes 0 and 1 with opposite senses: 0 means online but also power off.
     */
    public int code;
    public int nameRes;

    DeviceState(int value, int nameRes) {
        this.code = value;
        this.nameRes = nameRes;
    }

    /**
     * 获取在线状态的值
     *
     * @param value
     *      在线状态的原始值
     * @return 在线状态
     */
    public static DeviceState fromOnlineCode(int value) {
        // Only 0 counts as online; every other value returns OFFLINE.
        if (value == ONLINE.code) {
            return ONLINE;
        }

        return OFFLINE;
    }

}
