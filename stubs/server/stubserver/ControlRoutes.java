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
        // Body {mac: signal, ...}: the routers gateway {cid} found when it scanned.
        s.route("POST", "stub/scanmac/{cid}", r -> {
            Map<String, Integer> found = new java.util.LinkedHashMap<>();
            for (Map.Entry<String, Object> e : r.jsonBody().entrySet()) found.put(e.getKey(), ((Number) e.getValue()).intValue());
            r.store.routerScans.put(r.p("cid"), found);
            return null;
        });
        // Body {Residualpower, Alarmpower, Balance, Bills, ...}: what house {hid}'s national-grid
        // meter and bills report (ReportRoutes reads them).
        s.route("POST", "stub/gridmeter/{hid}", r -> {
            Store.House h = r.store.houses.get(r.p("hid"));
            if (h == null) throw new ApiError(StubServer.NOT_FOUND, "house does not exist");
            h.fields.putAll(r.jsonBody());
            return h.toMap();
        });
        // Every token becomes invalid, so the next call answers 1018.
        s.route("POST", "stub/expire-sessions", r -> {
            r.store.expireSessions();
            return null;
        });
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
