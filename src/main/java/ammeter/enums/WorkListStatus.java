/*
 * Lists work order states with codes 0–3, plus ALL at -1, each with a display resource.
 */
package ammeter.enums;

import com.cyrato.ammeter.R;

/**
 * DataType: WorkListStatus
 * <p>
 * Description: (工单状态)
 */
public enum WorkListStatus {
    ALL(-1, R.string.AM_checkoutTypeCheckIn),                   // 全部
    SUBMIT_PENDING(0x00, R.string.AM_workListStatusSubmitPending),      // 待提交
    HANDLE_PENDING(0x01, R.string.AM_workListStatusHandlePending),      // 待处理
    HANDLING(0x02, R.string.AM_workListStatusHandling),                 // 处理中
    COMPLETED(0x03, R.string.AM_workListStatusCompleted);               // 完成

    public int code;
    public int nameRes;

    WorkListStatus(int code, int nameRes) {
        this.code = code;
        this.nameRes = nameRes;
    }

    /**
     * Tests the literals 0–3 rather than each constant's code field, so changing a constant's code
     * also means changing this method. Any other value, -1 included, returns ALL.
     */
    public static WorkListStatus fromCode(int code) {
        if (code == 0) {
            return SUBMIT_PENDING;
        } else if (code == 1) {
            return HANDLE_PENDING;
        } else if (code == 2) {
            return HANDLING;
        } else if (code == 3) {
            return COMPLETED;
        }
        return ALL;
    }
}
