/*
 * Gives room electricity-usage states codes 0–3, matching declaration order, each with a display
 * resource. The enum itself offers no lookup from a code.
 */
package ammeter.enums;

import com.cyrato.ammeter.R;

/**
 * DataType: RoomStatus
 * <p>
 * Description: (房间用电状态)
 */
public enum RoomStatus {
    Vacancy(0x00, R.string.AM_roomStatusNonOccupation),     // 无人入住
    CheckIn(0x01, R.string.AM_roomStatusCheckIn),           // 已入住
    IsolateApportion(0x02, R.string.AM_roomStatusIsolationApportion),   // 已隔离
    HostApportion(0x03, R.string.AM_roomStatusHostApportion);           // 已分摊

    public int code;
    public int nameRes;

    RoomStatus(int code, int nameRes) {
        this.code = code;
        this.nameRes = nameRes;
    }
}
