/*
 * Gives search kinds codes 0x65–0x68 and resolves a code back to a constant.
 */
package ammeter.enums;

/**
 * DataType: SearchType
 * <p>
 * Description: (搜索类型)
 */
public enum SearchType {
    SEARCH_HOUSE_LOCATION(0x65),                // 搜索房址
    SEARCH_DEVICE(0x66),                        // 搜索设备
    SEARCH_DEVICE_AUTHORIZED_BY(0x67),          // 搜索同屋授权设备
    SEARCH_HOUSE(0x68),                         // 搜索房屋
    ;

    // 编码
    public int code;

    SearchType(int code) {
        this.code = code;
    }
    /**
     * Unmatched codes fall back to SEARCH_DEVICE rather than an unknown value. For example,
     * fromCode(0) yields SEARCH_DEVICE.
     */
    public static SearchType fromCode(int code) {
        for (SearchType e : SearchType.values()) {
            if (e.code == code) {
                return e;
            }
        }
        return SEARCH_DEVICE;
    }
}
