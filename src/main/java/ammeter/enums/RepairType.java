/*
 * Lists household repair record types with display resources and builds their labels for a
 * selection list.
 */
package ammeter.enums;

import android.content.Context;

import com.cyrato.ammeter.R;

/**
 * DataType: RepairType
 * <p>
 * Description: (维修的类型)
 *
 * 家庭维修类型
 */
public enum RepairType {
    REPAIR_RECORD(0x00, R.string.AM_houseRepairType_repairRecord),                                  // 维修记录
    ABNORMAL_INSTALLATION_OUTLET(0x01, R.string.AM_houseRepairType_abnormalInstallationOutlet)      // 非正常安装插座
    ;

    public int code;
    public int nameRes;

    RepairType(int code, int nameRes) {
        this.code = code;
        this.nameRes = nameRes;
    }

    /**
     * Builds a label for every constant in declaration order, so index i matches values()[i] and
     * its code. Unlike the fee enums no constant is skipped, so a new constant appears in the list
     * automatically.
     */
    public static String[] getNames(Context context) {
        String[] strArray = new String[RepairType.values().length];
        for (int i = 0; i < RepairType.values().length; i++) {
            strArray[i] = context.getString(RepairType.values()[i].nameRes);
        }

        return strArray;
    }
}
