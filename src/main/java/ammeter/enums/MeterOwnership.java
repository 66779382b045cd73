package ammeter.enums;

/**
 * DataType: MeterOwnership
 * <p>
 * Description: (电表归属)
 */
public enum  MeterOwnership {
    /**
     * Declaration order differs from code order; use code, not ordinal().
     */
    DIRECT0(0x00),          // 直属
    DIRECT2(0x02),          // 直属
    TRUSTEESHIP(0x01),      // 托管
    OWN_SHARE(0x03),        // 自供共分摊
    ZONE_ENTERPRISE(0x04);  // 驻区企业

    // 编码
    public int code;

    MeterOwnership(int code) {
        this.code = code;
    }
}
