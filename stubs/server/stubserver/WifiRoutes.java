// Stand-in of the app's HTTP server for this project: the real server commands meters and locks in
// the field and is not rebuilt here. This file answers the WiFi configuration of a wireless meter
// (group J of the server routes): the server passes the network on to the meter; the stand-in
// keeps it in Store.meterWifi.
package stubserver;

import stubserver.StubServer.ApiError;

import java.util.LinkedHashMap;
import java.util.Map;

final class WifiRoutes {

    private WifiRoutes() {}

    static void register(StubServer s) {
        // Body {Ssid, Pass}: the network the meter with customer code {cid} is to join.
        s.route("PUT", "terminal/setwifi/{cid}", r -> {
            Store.User u = r.user();
            Store.Device meter = null;
            for (Store.Device d : r.store.devices()) {
                if (d.userId.equals(u.userId) && r.p("cid").equals(UserRoutes.str(d.fields.get("Cid")))) meter = d;
            }
            if (meter == null) throw new ApiError(StubServer.NOT_FOUND, "device does not exist");
            Map<String, Object> b = r.jsonBody();
            Map<String, Object> wifi = new LinkedHashMap<>();
            wifi.put("Ssid", UserRoutes.nonEmpty(UserRoutes.str(b.get("Ssid")), "WiFi name"));
            wifi.put("Pass", UserRoutes.nonEmpty(UserRoutes.str(b.get("Pass")), "WiFi password"));
            r.store.meterWifi.put(r.p("cid"), wifi);
            return null;
        });
    }
}
