/*
 * Pairs pass status codes with label resources, builds the labels shown for choosing a status, and
 * turns a code back into a status.
 */
package app.lock.model;

import android.content.Context;

import static app.format.StringIds.*;

public enum  PassStatus {
    
    Unknown(-1, SC_unknown),
    Enabled(0, SC_ttlockPassEnabled),
    Disabled(1, SC_ttlockPassDisabled);
    
    public int code;
    public int labelRes;
    
    PassStatus(int code, int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }
    
    /**
     * Unknown is left out, so index 0 is Enabled (code 0) and index 1 is Disabled (code 1); a
     * chosen index equals the code.
     */
    public static String[] getLabels(Context context) {
        return new String[] {
                context.getString(Enabled.labelRes),
                context.getString(Disabled.labelRes)
        };
    }
    
    /**
     * Starts from Unknown, so -1 or an unmatched code such as 7 returns Unknown, while 1 returns
     * Disabled.
     */
    public static PassStatus fromCode(int code) {
        PassStatus status = Unknown;
        for (PassStatus it : values()) {
            if (it.code == code) {
                status = it;
                break;
            }
        }
        return status;
    }
}
