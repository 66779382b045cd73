/*
 * Distinguishes old-style and new-style switch wiring by code and display label.
 */
package ammeter.enums;

import com.cyrato.ammeter.R;

/**
 * DataType: SwitchWay
 * <p>
 * Description: (开关方式)
 */
public enum SwitchWay {
    OLD(0x00, R.string.AM_deviceSwitchWayOld),    // 老式开关（正逻辑）
    NEW(0x01, R.string.AM_deviceSwitchWayNew);      // 新式开关（反逻辑）

    public int code;
    public int nameRes;

    SwitchWay(int code, int nameRes) {
        this.code = code;
        this.nameRes = nameRes;
    }

    /**
     * Only 1 selects NEW's label. Every other value, including 0 and any out-of-range input such
     * as 7, gets OLD's label.
     */
    public static int resIdForValue(int value) {
        if (value == NEW.code) {
            return NEW.nameRes;
        }

        // 默认返回OLD
        return OLD.nameRes;
    }
}
