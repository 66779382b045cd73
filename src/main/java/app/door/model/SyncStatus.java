/*
 * Maps the integer sync states to constants that each carry a text resource id. fromValue scans
 * every constant and returns UNKNOWN for any value that is not listed.
 */
package app.door.model;

import app.format.ResourceIds2;

public enum SyncStatus {
    /**
     * -1 lies outside the 0 to 4 range of the real states, so fromValue(-1) and an unlisted value
     * such as 7 both give UNKNOWN.
     */
    UNKNOWN(-1, ResourceIds2.UNKNOWN),
    SENT(0, ResourceIds2.SYNC_STATUS_SENT),
    VALIDATED(1, ResourceIds2.SYNC_STATUS_VALIDATED),
    UPDATING(2, ResourceIds2.SYNC_STATUS_UPDATING),
    FROZEN(3, ResourceIds2.SYNC_STATUS_FROZEN),
    FAIL(4, ResourceIds2.SYNC_STATUS_FAIL);

    SyncStatus(int value, int textRes) {
        this.value = value;
        this.textRes = textRes;
    }

    public final int value;

    public final int textRes;

    /**
     * This is a linear search over values(); with six constants, the first match wins.
     */
    public static SyncStatus fromValue(int value) {
        for (SyncStatus val : values()) {
            if (val.value == value) {
                return val;
            }
        }
        return UNKNOWN;
    }
}
