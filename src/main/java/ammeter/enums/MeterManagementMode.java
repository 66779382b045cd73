package ammeter.enums;

/**
 * DataType: MeterManagementMode
 * <p>
 * Description: (电表管理模式)
 */
public enum MeterManagementMode {
    NationalElec(0, 0),     // 国电电表管理模式
    ElecCard(1, 0),         // 电卡
    HousingEstateMgr(2, 0), // 物管电表管理模式
    ;

    // 编码
    public int code;
    /**
     * extra is 0 for every constant; codes run 0 to 2.
     */
    public int extra;

    MeterManagementMode(int code, int extra) {
        this.code = code;
        this.extra = extra;
    }
}
