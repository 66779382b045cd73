/*
 * Maps house repair record kinds to codes and label resources, with a helper that builds the
 * labels for all of them.
 */
package com.cyrato.ammeter.enums;

import android.content.Context;

import com.cyrato.ammeter.R;

public enum HouseRepairType {

    REPAIR_RECORD(0, R.string.AM_houseRepairType_repairRecord),
    ABNORMAL_INSTALLATION_OUTLET(1, R.string.AM_houseRepairType_abnormalInstallationOutlet),
    ;

    public int code;
    public int labelRes;

    HouseRepairType(int code, int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }

    /**
     * Builds one label per constant in declaration order. Because the codes equal the ordinals,
     * labels[code] is that code's label; for example, labels[1] belongs to
     * ABNORMAL_INSTALLATION_OUTLET.
     */
    public static String[] getLabels(Context context) {
        String[] labels = new String[HouseRepairType.values().length];
        for (int i = 0; i < HouseRepairType.values().length; i++) {
            labels[i] = context.getString(HouseRepairType.values()[i].labelRes);
        }
        return labels;
    }
}
