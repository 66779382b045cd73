/*
 * Names review states for work items with codes 0–4 in declaration order, each with a display
 * resource. Rejected (2) comes before Approval (3), so sorting by code puts rejections ahead of
 * approvals.
 */
package ammeter.enums;

import com.cyrato.ammeter.R;

/**
 * DataType: WorkReviewStatus
 * <p>
 * Description: (工作审核状态)
 */
public enum WorkReviewStatus {
    Apply(0x00, R.string.AM_WRS_apply),                         // 申请
    Confirm(0x01, R.string.AM_WRS_confirm),                     // 待审核
    Rejected(0x02, R.string.AM_WRS_rejected),                   // 已驳回
    Approval(0x03, R.string.AM_WRS_approval),                   // 已审核
    Finished(0x04, R.string.AM_WRS_finished);                   // 已完成

    public int code;
    public int nameRes;

    WorkReviewStatus(int code, int nameRes) {
        this.code = code;
        this.nameRes = nameRes;
    }
}
