/*
 * Lists communication modes under the single-digit string codes the backend protocol uses. extra
 * is 0 for every constant.
 */
package ammeter.enums;

/**
 * DataType: CommunicationMode
 * <p>
 * Description: (通讯方式)
 */
public enum CommunicationMode {
    PLC("0", 0),
    QC("1", 0),
    LORA("2", 0),
    CHARGING_PILE("3", 0),
    EMBED_BLE("4", 0),
    I3PHASE_485("5", 0),
    OUTLET("6", 0),
    QINGKE("7", 0),
    I3PHASE_QC("8", 0),
    ;

    // 编码（因为后台协议用字符串代替编码）
    public String code;
    public int extra;

    CommunicationMode(String code, int extra) {
        this.code = code;
        this.extra = extra;
    }

    /**
     * Matches code ignoring case. Null or unlisted input, such as "9", falls back to PLC rather
     * than failing.
     */
    public static CommunicationMode fromCodeIgnoreCase(String code) {
        for (CommunicationMode e : CommunicationMode.values()) {
            if (e.code.equalsIgnoreCase(code)) {
                return e;
            }
        }
        return PLC;
    }
}
