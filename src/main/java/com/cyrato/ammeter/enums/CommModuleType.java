/*
 * Maps communication module kinds to the string codes "0" to "8", and fromCode turns a code back
 * into its kind.
 */
package com.cyrato.ammeter.enums;

public enum CommModuleType {

    PLC("0", 0), QC("1", 0), LORA("2", 0), CHARGING_PILE("3", 0),EMBED_BLE("4", 0), I3PHASE_485("5", 0),OUTLET("6", 0), QINGKE("7", 0),I3PHASE_QC("8", 0) /*3相QC*/,
    ;

    public String code;

    private CommModuleType(String code, int reserved) {
        this.code = code;
    }

    /**
     * Compares ignoring case, and returns PLC instead of null when the input is null or matches
     * nothing, such as "9".
     */
    public static CommModuleType fromCode(String code) {
        for (CommModuleType module : CommModuleType.values()) {
            if (module.code.equalsIgnoreCase(code)) {
                return module;
            }
        }
        return CommModuleType.PLC;
    }
}
