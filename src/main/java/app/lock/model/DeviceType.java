/*
 * Lists device kinds with their numeric codes and label resources, and builds a comma-separated
 * code string for two of them. Codes repeat across the three groups of constants.
 */
package app.lock.model;

import android.annotation.SuppressLint;

import static app.lock.op.StringIds.*;

public enum DeviceType {

    AMMETER(64, AM_deviceTypeAmmeter),
    WATERMETER(32768, AM_deviceTypeWaterMeter),
    TTLOCK(513, AM_deviceTypeTTLock),
    COLLECTOR(65536, AM_deviceTypeCollector),
    CAMERA(128, AM_deviceTypeCamera),
    TTLGATEWAY(514, AM_deviceTypeTTLGateway),

    /**
     * Codes 0 to 2 are reused by the later group, so a code alone does not single out one constant
     * here.
     */
    PHYSICAL_DEVICE(0, AM_deviceTypePhysical),
    VIRTUAL_DEVICE(1, AM_deviceTypeVirtual),
    VIRTUAL_BY_DEVICE(2, AM_deviceTypeVirtualBy),

    UNKNOWN(0, AM_deviceTypeUnknown),
    TERM(1, AM_deviceTypeTerm),
    NODE(2, AM_deviceTypeNode);

    public int code;
    public int labelRes;

    DeviceType(int code, int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }

    @SuppressLint("DefaultLocale")
    public static String formatCodes() {
        // Yields "64,65536" from AMMETER's and COLLECTOR's codes.
        return String.format("%d,%d", AMMETER.code, COLLECTOR.code);
    }
}
