// Stand-in of the app's HTTP server for this project: the real server commands meters and locks in
// the field and is not rebuilt here. This file answers the meter detail pages and the commands
// they send: each command is applied to the device's stored state (Store.Device.fields) and kept
// in Store.commands; readings come from the field through the control route PUT stub/device/{devid}.
package stubserver;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.List;

/** Routes of the meter detail pages (group B of the server routes). */
final class MeterRoutes {

    private MeterRoutes() {}

    static void register(StubServer s) {
        s.route("PUT", "device/ammeter/{devid}", r -> List.of(meter(r).toMap(r.store)));
        s.route("GET", "device/ammeter/{devid}", r -> List.of(meter(r).toMap(r.store)));
        s.route("GET", "device/ammeter/pcode/{pcodes}", MeterRoutes::byCodes);
        s.route("PUT", "device/read_energy_meter/{devid}", r -> meter(r).toMap(r.store));
    }

    /** The device {devid} of mine or in a house granted to me. */
    static Store.Device meter(Req r) {
        Store.User u = r.user();
        Store.Device d = r.store.devices.get(r.p("devid"));
        boolean allowed = d != null && d.userId.equals(u.userId);
        Store.House h = d == null ? null : r.store.houses.get(d.hid);
        for (Store.Grant g : r.store.grants) allowed |= h != null && g.userId.equals(u.userId) && g.covers(h);
        if (!allowed) throw new ApiError(StubServer.NOT_FOUND, "device does not exist");
        return d;
    }

    /** Old three-phase meters: {pcodes} is a JSON list of codes; List<Device> of mine with those codes. */
    static Object byCodes(Req r) {
        Store.User u = r.user();
        Object codes = Json.read(r.p("pcodes"));
        List<Object> out = new ArrayList<>();
        for (Store.Device d : r.store.devices.values()) {
            if (d.userId.equals(u.userId) && codes instanceof List && ((List<?>) codes).contains(d.pcode)) out.add(d.toMap(r.store));
        }
        return out;
    }
}
