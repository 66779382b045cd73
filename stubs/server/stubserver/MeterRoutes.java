// Stand-in of the app's HTTP server for this project: the real server commands meters and locks in
// the field and is not rebuilt here. This file answers the meter detail pages and the commands
// they send: each command is applied to the device's stored state (Store.Device.fields) and kept
// in Store.commands; readings come from the field through the control route PUT stub/device/{devid}.
package stubserver;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Routes of the meter detail pages (group B of the server routes). */
final class MeterRoutes {

    private MeterRoutes() {}

    static void register(StubServer s) {
        s.route("PUT", "device/ammeter/{devid}", r -> List.of(meter(r).toMap(r.store)));
        s.route("GET", "device/ammeter/{devid}", r -> List.of(meter(r).toMap(r.store)));
        s.route("GET", "device/ammeter/pcode/{pcodes}", MeterRoutes::byCodes);
        s.route("PUT", "device/read_energy_meter/{devid}", r -> meter(r).toMap(r.store));
        // power and its settings (detail page, its menu)
        s.route("PUT", "device/switchon/{devid}", r -> power(r, 1));
        s.route("PUT", "device/switchoff/{devid}", r -> power(r, 0));
        s.route("PUT", "device/ammeter/temppower/{devid}/{minutes}", r -> power(r, 1));
        s.route("PUT", "device/ammeter/authorize/{devid}/{value}", MeterRoutes::authorize);
        s.route("PUT", "device/ammeter/paymode/{devid}/{mode}", r -> set(r, "paymode", r.p("mode"), "Param", "mode", number(r.p("mode"))));
        s.route("PUT", "device/localcoeff/{devid}/{coeff}", r -> set(r, "localcoeff", r.p("coeff"), "Local", "coeff", r.p("coeff")));
        s.route("PUT", "device/powerlimiting/{devid}/{power}", r -> set(r, "powerlimiting", r.p("power"), "External", "Power_Limiting", number(r.p("power"))));
        s.route("PUT", "v2/term/unbind/{custcode}", r -> unbind(r, r.p("custcode")));
        s.route("PUT", "terminal/unbound/{custcode}", r -> unbind(r, r.p("custcode")));
    }

    static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new ApiError(StubServer.BAD_REQUEST, "not a number: " + s);
        }
    }

    /** Switches the meter's relay: Value 1 on, 0 off (body {Case: reason}). */
    static Object power(Req r, int value) {
        Store.Device d = meter(r);
        if (d.status != 0) throw new ApiError(StubServer.BAD_REQUEST, "device is offline");
        Object reason = r.jsonBody().get("Case");
        r.store.command(d, value == 1 ? "switchon" : "switchoff", reason == null ? r.p("minutes") : reason);
        d.fields.put("Value", value);
        return null;
    }

    /** Allow switching by others: bit 1 of DevNo follows {value}. */
    static Object authorize(Req r) {
        Store.Device d = meter(r);
        int devNo = d.fields.get("DevNo") == null ? 0 : Integer.parseInt(d.fields.get("DevNo").toString());
        d.fields.put("DevNo", "1".equals(r.p("value")) ? devNo | 1 : devNo & ~1);
        r.store.command(d, "authorize", r.p("value"));
        return null;
    }

    /** Records the command and sets key in the device's map field (Param, Local...); Data = the device. */
    static Object set(Req r, String cmd, Object sent, String field, String key, Object value) {
        Store.Device d = meter(r);
        r.store.command(d, cmd, sent);
        r.store.report(d, Map.of(field, Map.of(key, value)));
        return d.toMap(r.store);
    }

    /** Unbinds the terminal {custcode}: it and the meters behind it (Cid) leave my account. */
    static Object unbind(Req r, String custcode) {
        Store.User u = r.user();
        List<Store.Device> gone = new ArrayList<>();
        for (Store.Device d : r.store.devices.values()) {
            if (d.userId.equals(u.userId) && (custcode.equals(d.pcode) || custcode.equals(d.fields.get("Cid")))) gone.add(d);
        }
        if (gone.isEmpty()) throw new ApiError(StubServer.NOT_FOUND, "terminal does not exist");
        for (Store.Device d : gone) {
            r.store.command(d, "unbind", custcode);
            r.store.devices.remove(d.uuid);
        }
        return null;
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
