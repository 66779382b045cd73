// Stand-in of the app's HTTP server for this project: the real server commands meters and locks in
// the field and is not rebuilt here. This file answers the WiFi configuration of a wireless meter:
// the server passes the network on to the meter; the stand-in
// keeps it in Store.meterWifi.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class WifiRoutes {

    private WifiRoutes() {}

    static void register(StubServer s) {
        // Body {Ssid, Pass}: the network my wireless meter {cid} (its own terminal) is to join.
        s.route("PUT", "terminal/setwifi/{cid}", r -> {
            AddDeviceRoutes.gateway(r, r.p("cid"));
            Map<String, Object> b = r.jsonBody();
            Map<String, Object> wifi = new LinkedHashMap<>();
            wifi.put("Ssid", UserRoutes.nonEmpty(UserRoutes.str(b.get("Ssid")), "WiFi name"));
            wifi.put("Pass", UserRoutes.nonEmpty(UserRoutes.str(b.get("Pass")), "WiFi password"));
            r.store.meterWifi.put(r.p("cid"), wifi);
            return null;
        });
    }
}
