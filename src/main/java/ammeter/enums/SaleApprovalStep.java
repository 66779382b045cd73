/*
 * Names the steps of a sales approval flow with codes 0–4 in declaration order, each with a
 * display resource. Rejected (4) follows Approval (3), so ordering by code places rejections after
 * approvals.
 */
package ammeter.enums;

import com.cyrato.ammeter.R;

/**
 * DataType: SaleApprovalStep
 * <p>
 * Description: (营销后台审批步骤)
 */
public enum  SaleApprovalStep {
    Apply(0x00, R.string.AM_WIAS_apply),                        // 申请
    SaleCheck(0x01, R.string.AM_WIAS_saleCheck),                // 营销中心审核
    FinanceCheck(0x02, R.string.AM_WIAS_financeCheck),          // 财务审核
    Approval(0x03, R.string.AM_WIAS_approval),                  // 已审核
    Rejected(0x04, R.string.AM_WIAS_rejected);                  // 已驳回

    public int code;
    public int nameRes;

    SaleApprovalStep(int code, int nameRes) {
        this.code = code;
        this.nameRes = nameRes;
    }
}
