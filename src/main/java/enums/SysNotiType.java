package enums;

/**
 * Message types of system notices (SysNoti.MsgType), sent as msgType to GET /sysmessage/read/newest.
 * Only the flash-screen type is used (AWelcome's poster page).
 */
public enum SysNotiType {
    FLASHSCREEN(1);

    public final int code;

    SysNotiType(int code) {
        this.code = code;
    }
}
