/*
 * Maps a numeric operation result to Failed or Success.
 */
package app.lock.model;

import static app.lock.op.StringIds.*;

public enum OperationResult {
    
    Failed(0, SC_ttlOptFailed),
    Success(1, SC_ttlOptSuccess);
    
    public int code;
    
    OperationResult(int code, int labelRes) {
        // only the label resource is stored
        this.code = labelRes;
    }
    
    public static OperationResult fromCode(int code) {
        // Only 1 counts as success; 0, negative values and any other number all give Failed.
        return code != 1 ? Failed : Success;
    }
}
