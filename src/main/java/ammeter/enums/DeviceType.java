/*
 * Holds three code families in one enum: device kinds with large numeric codes, device classes
 * 0–2, and energy terminal roles 0–2. Codes repeat across families: UNKNOWN and PHYSICAL_DEVICE
 * both use 0, and TERM and VIRTUAL_DEVICE both use 1. So fromCode resolves only device kinds, and
 * a bare code can't pick out a class or role constant. getAmmeterAndCollectorCodes formats the
 * meter and collector codes as a comma-separated string, which two alias methods return unchanged.
 */
package ammeter.enums;

import android.annotation.SuppressLint;

import com.cyrato.ammeter.R;

/**
 * DataType: DeviceType
 * <p>
 * Description: (终端类型)
 */
public enum DeviceType {
    // 设备种类
    AMMETER(64, R.string.AM_deviceTypeAmmeter),                  // 电子表
    WATERMETER(32768, R.string.AM_deviceTypeWaterMeter),         // 水表
    TTLOCK(513, R.string.AM_deviceTypeTTLock),                   // 门锁
    COLLECTOR(65536, R.string.AM_deviceTypeCollector),           // 集中器
    CAMERA(128, R.string.AM_deviceTypeCamera),                   // 摄像头
    TTLGATEWAY(514, R.string.AM_deviceTypeTTLGateway),           // 门锁网关
    YDNBLOCK(528, R.string.AM_deviceTypeYDNBLock),               // 远大纳智能锁
    // 设备类型
    PHYSICAL_DEVICE(0, R.string.AM_deviceTypePhysical),          // 物理设备
    VIRTUAL_DEVICE(1, R.string.AM_deviceTypeVirtual),            // 虚拟设备（主屋）
    VIRTUAL_BY_DEVICE(2, R.string.AM_deviceTypeVirtualBy),       // 虚拟设备（供表）
    // unknown
    UNKNOWN(0, R.string.AM_deviceTypeUnknown),
    // 能源物联终端
    TERM(1, R.string.AM_deviceTypeTerm),                         // 终端
    NODE(2, R.string.AM_deviceTypeNode),                         // 节点
    ;

    // 最大设备编码
    public static int maxKnownCode = 0x1003;    // (0x1003)TK-4G电表

    /**
     * Public and non-final like maxKnownCode, so an assignment anywhere changes it for every
     * reader in the process.
     */
    public static int altCode = 0x1009;         // 特殊设备编码

    public int code;
    public int nameRes;

    DeviceType(int value, int nameRes) {
        this.code = value;
        this.nameRes = nameRes;
    }

    /**
     * 按类型编码转枚举
     * @param value 类型编码
     * @return 枚举
     */
    public static DeviceType fromCode(int value) {
        // Checks only six device-kind codes in turn. CAMERA (128) and all class and role constants
        // fall through, so fromCode(128) returns UNKNOWN.
        if (value == AMMETER.code) {
            return AMMETER;
        } else if (value == WATERMETER.code) {
            return WATERMETER;
        } else if (value == TTLOCK.code) {
            return TTLOCK;
        } else if (value == COLLECTOR.code) {
            return COLLECTOR;
        } else if (value == TTLGATEWAY.code) {
            return TTLGATEWAY;
        } else if (value == YDNBLOCK.code) {
            return YDNBLOCK;
        }

        return UNKNOWN;
    }

    /**
     * Lint's default-locale warning is suppressed here. The format joins the two codes with a
     * single comma and no space.
     */
    @SuppressLint("DefaultLocale")
    public static String getAmmeterAndCollectorCodes() {
        return String.format("%d,%d", DeviceType.AMMETER.code, DeviceType.COLLECTOR.code);
    }

    // Same list ("64,65536"), under the names the terminal queries use.
    public static String formatCodes() {
        return getAmmeterAndCollectorCodes();
    }

    /**
     * A third entry point to the same string. All three stay in step because each delegates to the
     * one formatter.
     */
    public static String terminalTypes() {
        return getAmmeterAndCollectorCodes();
    }
}
