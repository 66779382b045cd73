/*
 * Lists gateway types and provides the types a user may choose, which are all of them except
 * UNKNOWN.
 */
package app.lock.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static app.lock.op.StringIds.*;

public enum GatewayType {
    
    UNKNOWN(0, SC_unknown),
    G2WIFI(1, SC_ttlockGatewayTypeG2WiFi);
    
    public int code;
    
    GatewayType(int code, int labelRes) {
        // only the label resource is stored
        this.code = labelRes;
    }
    
    public static List<GatewayType> getSelectableTypes() {
        // The copy makes the list modifiable; the list from Arrays.asList alone cannot shrink.
        List<GatewayType> result = new ArrayList<>(Arrays.asList(GatewayType.values()));
        // Index 0 is UNKNOWN only while it stays declared first; the result here is [G2WIFI].
        result.remove(0);
        return result;
    }

}
