/*
 * Maps network connection codes 0, 2, 3 and 4 to constants with label resource ids, with helpers
 * for listing the real types and testing for G2WIFI.
 */
package app.codes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.format.ResourceIds2;

public enum NetworkType {
    // 网络连接状态，2:2GWIFI模块;3:3G;4:4G;
    UNKNOWN(0, ResourceIds2.unknown),
    G2WIFI(2, ResourceIds2.network_2g_wifi),
    G3(3, ResourceIds2.network_3g),
    G4(4, ResourceIds2.network_4g),
    ;

    public final int code;
    public final int labelRes;

    NetworkType(int code, int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }

    public static List<NetworkType> nonUnknownTypes() {
        List<NetworkType> nws = new ArrayList<>(Arrays.asList(NetworkType.values()));
        // Removes index 0, which is UNKNOWN only while it stays the first declared constant; the
        // copy into an ArrayList is needed because the Arrays.asList list cannot shrink.
        nws.remove(0);
        return nws;
    }

    public static boolean isG2Wifi(NetworkType type) {
        return type == NetworkType.G2WIFI;
    }
}
