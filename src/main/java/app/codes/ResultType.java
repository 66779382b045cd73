/*
 * Maps a result flag to Failed or Success, each with a label resource id.
 */
package app.codes;

import app.format.ResourceIds2;

public enum ResultType {
    Failed(0, ResourceIds2.result_failed),
    Success(1, ResourceIds2.result_success),
    ;

    public int code;
    public int labelRes;

    ResultType(int code, int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }

    public static ResultType fromCode(int code) {
        // Only 1 means success; 0, 2 or -1 all map to Failed.
        if (code != 1) {
            return Failed;
        } else {
            return Success;
        }
    }
}
