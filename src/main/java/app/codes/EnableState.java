/*
 * Maps the integer enable flag to constants carrying label resource ids, with -1 reserved for an
 * Unknown fallback.
 */
package app.codes;

import android.content.Context;

import app.format.ResourceIds2;

//0:启用 1:禁用
public enum EnableState {
    Unknown(-1, ResourceIds2.unknown),
    Enabled(0, ResourceIds2.state_enabled),
    Disabled(1, ResourceIds2.state_disabled),
    ;

    public int code;
    public int labelRes;

    EnableState(int code, int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }

    /**
     * An unmatched code, for example 2, leaves the initial Unknown in place.
     */
    public static EnableState fromCode(int code) {
        EnableState state = Unknown;
        for (EnableState s : values()) {
            if (s.code == code) {
                state = s;
                break;
            }
        }
        return state;
    }

    /**
     * Unknown is left out, so the array index equals the code: index 0 is the Enabled label and
     * index 1 the Disabled label.
     */
    public static String[] getLabels(Context context) {
        return new String[]{
                context.getString(Enabled.labelRes),
                context.getString(Disabled.labelRes),
        };
    }
}
