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
        // Body {CustCode, Nid, DevType, Param}: a meter or gateway in the field, bound to no one
        // (a node has a node id, Nid; Param as com.cyrato.ammeter.db2.entity.Device.Param).
        s.route("POST", "stub/device", ControlRoutes::addFieldDevice);
    }

    static Object addFieldDevice(Req r) {
        Map<String, Object> b = r.jsonBody();
        Store.Device d = r.store.addFieldDevice(UserRoutes.nonEmpty(UserRoutes.str(b.get("CustCode")), "CustCode"),
                UserRoutes.str(b.get("Nid")), SysMessageRoutes.number(String.valueOf(b.get("DevType"))));
        if (b.get("Param") != null) d.fields.put("Param", b.get("Param"));
        return d.toMap(r.store);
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
