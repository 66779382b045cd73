/*
 * Classifies usage as personal or one of two shared-area kinds. Codes are 0–2 in declaration
 * order, each with a display resource, and the enum has no code lookup.
 */
package ammeter.enums;

import com.cyrato.ammeter.R;

/**
 * DataType: UsageType
 * <p>
 * Description: (用途/用电类型)
 */
public enum UsageType {
    Personal(0x00, R.string.AM_usage_personal),             // 个人
    IsolateShareArea(0x01, R.string.AM_usage_isolateApportion),   // 独立分摊区
    TotalShareArea(0x02, R.string.AM_usage_hostApportion);        // 总分摊区

    public int code;
    public int nameRes;

    UsageType(int code, int nameRes) {
        this.code = code;
        this.nameRes = nameRes;
    }
}
