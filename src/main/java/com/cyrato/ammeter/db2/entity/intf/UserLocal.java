/*
 * Holds a user's service-fee settings and turns the textual fee percentage into a fraction.
 */
package com.cyrato.ammeter.db2.entity.intf;

public class UserLocal {

    public String servepricealias;  // 实际列名叫servicepricealias
    public String bservicefeedate;  // 下次收费日期
    public String FeeName;          // 服务费名称
    public String FeePercent;       // 服务费比例

    /**
     * Reads FeePercent as a percentage: "12.5" gives 0.125; null is treated as "0", and text that
     * is not a number returns 0.
     */
    public float getFeePercentRatio() {
        float r;
        try {
            r = Float.parseFloat(FeePercent == null ? "0" : FeePercent) / 100.0f;
        } catch (NumberFormatException e) {
            return 0.0f;
        }
        return r;
    }

}
