/*
 * Defines check-in and checkout kinds with numeric codes 0–4 and display resources. It also has
 * helpers that turn a raw code into a label resource and list the codes offered for selection.
 */
package ammeter.enums;

import com.cyrato.ammeter.R;

/**
 * DataType: CheckoutType
 * <p>
 * Description: (退租类型)
 *
 * value状态码定义：
 * 退租类型 checkoutType：0入住 、1退租 、2更换 、3拆除、4共享
 */
public enum CheckoutType {
    CHECKIN(0x00, R.string.AM_checkoutTypeCheckIn),     // 入住
    NORMAL(0x01, R.string.AM_checkoutTypeNormal),       // 退租
    OTHER(0x02, R.string.AM_checkoutTypeOther),         // 更换电表
    DISMANTLE_DEVICE(0x03, R.string.AM_checkoutTypeDismantleDevice), // 拆除设备
    SHARE(0x04, R.string.AM_checkoutTypeShare),         // 共享中
    ;

    public int code;
    public int resourceValue;

    CheckoutType(int code, int resourceValue) {
        this.code = code;
        this.resourceValue = resourceValue;
    }

    /**
     * Maps a raw code to its label resource. Only 2, 3 and 4 get their own labels. Every other
     * value, including 0 (CHECKIN) and negatives, returns NORMAL's label, so CHECKIN's resource is
     * never returned here.
     */
    public static int getResIdForValue(int value) {
        if (value == CheckoutType.OTHER.code) {
            return CheckoutType.OTHER.resourceValue;
        }
        if (value == CheckoutType.DISMANTLE_DEVICE.code) {
            return CheckoutType.DISMANTLE_DEVICE.resourceValue;
        }
        if (value == CheckoutType.SHARE.code) {
            return CheckoutType.SHARE.resourceValue;
        }

        // 其他默认为“正常退租”
        return CheckoutType.NORMAL.resourceValue;
    }

    /**
     * Returns codes 1–4 in display order, leaving CHECKIN out. A new array is built on each call,
     * so changing it doesn't touch later results.
     */
    public static int[] getSelectableValues() {
        return new int[] {
                NORMAL.code,
                OTHER.code,
                DISMANTLE_DEVICE.code,
                SHARE.code
        };
    }
}
