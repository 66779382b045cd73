package enums;

import com.cyrato.ammeter.R;

/**
 * How a recharge was paid (the Rechargeway field of the recharge records). The code is also the
 * index in the AM_rechargeWay array that other lists use for the same field.
 */
public enum RechargeWay {
    UNKNOWN(-1, R.string.AM_unknown),
    ONLINE(0, R.string.AM_rechargeWayOnline),
    OFFLINE(1, R.string.AM_rechargeWayOffline);

    public final int code;
    /** String resource id of the name (TextViewHelper takes it as a prefix). */
    public final int label;

    RechargeWay(int code, int label) {
        this.code = code;
        this.label = label;
    }

    /** Unknown codes give UNKNOWN. */
    public static RechargeWay fromCode(int code) {
        for (RechargeWay way : values()) {
            if (way.code == code) {
                return way;
            }
        }
        return UNKNOWN;
    }
}
