// Stand-in of the app's HTTP server for this project: the real server commands meters and locks in
// the field and is not rebuilt here. This file holds the stand-in's own control routes under
// /stub/; the app never calls them, tests and curl do.
package stubserver;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

import java.math.BigDecimal;
import java.util.Map;

final class ControlRoutes {

    private ControlRoutes() {}

    static void register(StubServer s) {
        // What the real server would have sent by SMS or drawn in the captcha image.
        s.route("GET", "stub/code/{phoneOrVid}", r -> {
            String c = r.store.codeFor(r.p("phoneOrVid"));
            if (c == null) throw new ApiError(StubServer.NOT_FOUND, "no pending code");
            return c;
        });
        // Body {MsgType, Title, Content, PosterImagePath}: a system notice for every account.
        s.route("POST", "stub/sysmessage", ControlRoutes::addNotice);
        // Every token becomes invalid, so the next call answers 1018.
        s.route("POST", "stub/expire-sessions", r -> {
            r.store.expireSessions();
            return null;
        });
        // Body {Field: value, Expand: {...}, Param: {...}}: what a meter in the field reported.
        s.route("PUT", "stub/device/{devid}", r -> {
            Store.Device d = r.store.devices.get(r.p("devid"));
            if (d == null) throw new ApiError(StubServer.NOT_FOUND, "device does not exist");
            r.store.report(d, r.jsonBody());
            return d.toMap(r.store);
        });
        s.route("PUT", "stub/terminal/{cid}", ControlRoutes::terminal);
    }

    /** Body {Field: value, Local: {...}, Param: {...}}: a gateway (Terminal) as it reported; UserId = its owner. */
    static Object terminal(Req r) {
        Map<String, Object> t = r.store.terminals.computeIfAbsent(r.p("cid"), k -> new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER));
        t.putAll(r.jsonBody());
        t.put("Cid", r.p("cid"));
        return t;
    }

    static Object addNotice(Req r) {
        Map<String, Object> b = r.jsonBody();
        Object type = b.get("MsgType");
        int msgType = type instanceof BigDecimal ? ((BigDecimal) type).intValue()
                : type == null ? 0 : Integer.parseInt(type.toString());
        return r.store.addNotice(msgType, UserRoutes.str(b.get("Title")), UserRoutes.str(b.get("Content")),
                UserRoutes.str(b.get("PosterImagePath"))).toMap();
    }
}
