/*
 * Maps validity type codes 1, 2 and 3 to constants, each carrying a label resource id; there is no
 * lookup from code here.
 */
package app.codes;

import app.format.ResourceIds2;

public enum ValidityType {

    // 有效期类型:1 一次性 2 永久  3 有效期


    OneTime(1, ResourceIds2.type_one_time),
    Permanent(2, ResourceIds2.type_permanent),
    Timed(3, ResourceIds2.type_timed),
    ;

    public int code;
    public int labelRes;

    ValidityType(int code, int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }
}
