/*
 * Turns string key status codes into constants and tests whether a status string means frozen.
 */
package app.lock.model;

import static app.lock.op.StringIds.*;

public enum KeyStatus {
    
    Normal("110401", SC_ttlock_keyStatusNormal),
    Receiving("110402", SC_ttlock_keyStatusReceiving),
    Frozen("110405", SC_ttlock_keyStatusFrozen),
    Deleted("110408", SC_ttlock_keyStatusDeleted),
    Reset("110410", SC_ttlock_keyStatusReset);
    
    public int code;
    
    KeyStatus(String code, int labelRes) {
        // only the label resource is stored
        this.code = labelRes;
    }
    
    public static boolean isFrozen(String status) {
        KeyStatus it = fromCode(status);
        // True only for "110405"; an unrecognised string yields null from fromCode and so false.
        return it != null && it == Frozen;
    }

    /**
     * The status must not be null, since a switch on a null String throws NullPointerException.
     */
    public static KeyStatus fromCode(String status) {
        switch (status) {
            case "110401": return Normal;
            case "110402": return Receiving;
            case "110405": return Frozen;
            case "110408": return Deleted;
            case "110410": return Reset;
            // Unknown strings give null, so callers of fromCode must check for it.
            default: return null;
        }
    }
}
