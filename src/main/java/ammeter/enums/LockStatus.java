package ammeter.enums;

/**
 * DataType: LockStatus
 * <p>
 * Description: (门锁状态)
 */
public enum LockStatus {
    NO_LOCK(0x00, "默认没有门锁"),                 // 默认没有门锁
    HAS_LOCK(0x01, "有门锁")                       // 有门锁
    ;

    public int code;
    /**
     * label holds a literal Chinese string, not a resource id.
     */
    public Object label;

    LockStatus(int code, Object label) {
        this.code = code;
        this.label = label;
    }
}
