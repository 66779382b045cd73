/*
 * Maps message codes (0 SMS, 1 service order) to constants with display resources. The fields are
 * final.
 */
package ammeter.enums;

import com.cyrato.ammeter.R;

/**
 * DataType: MessageType
 * <p>
 * Description: (消息类型)
 */
public enum  MessageType {
    UNKNOWN(-1, R.string.AM_unknown),
    SMS(0, R.string.AM_msgTypeSms),                         // 0短信
    SERVICE_ORDER(1, R.string.AM_msgTypeServiceOrder);      // 1服务工单

    public final int code;
    public final int nameRes;

    MessageType(int code, int nameRes) {
        this.code = code;
        this.nameRes = nameRes;
    }

    /**
     * Any code other than 0 or 1, including -1, returns UNKNOWN, whose own code is also -1.
     */
    public static MessageType fromCode(int code) {
        for (MessageType value : MessageType.values()) {
            if (code == value.code) {
                return value;
            }
        }

        return UNKNOWN;
    }
}
