// Stand-in of the app's HTTP server for this project: the real server commands meters and locks in
// the field and is not rebuilt here. This file answers the work orders.
package stubserver;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Routes under work/: the signed-in account's work orders (WorkListStatus codes 0-3). */
final class WorkRoutes {

    private WorkRoutes() {}

    /** WorkListStatus codes: a new order waits for handling. */
    static final int HANDLE_PENDING = 1, COMPLETED = 3;

    static void register(StubServer s) {
        s.route("GET", "work", r -> {
            Store.User u = r.user();
            List<Object> out = new ArrayList<>();
            for (Store.Work w : r.store.works) if (w.userId.equals(u.userId)) out.add(toMap(w));
            return out;
        });
        s.route("POST", "work", WorkRoutes::create);
        s.route("GET", "work/{uuid}", r -> find(r).details);
        s.route("PUT", "work/{uuid}/{status}", WorkRoutes::handle);
    }

    static Map<String, Object> toMap(Store.Work w) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Uuid", w.uuid);
        m.put("Userid", w.userId);
        m.put("Title", w.title);
        m.put("Message", w.message);
        m.put("Status", w.status);
        m.put("Addtime", w.addtime);
        return m;
    }

    private static Store.Work find(Req r) {
        Store.User u = r.user();
        for (Store.Work w : r.store.works) {
            if (w.uuid.equals(r.p("uuid")) && w.userId.equals(u.userId)) return w;
        }
        throw new ApiError(StubServer.NOT_FOUND, "no such work order");
    }

    /** AWorkListCreate: body {title, message, userid}; a WorkDTO. */
    static Object create(Req r) {
        Store.User u = r.user();
        Map<String, Object> b = r.jsonBody();
        Store.Work w = new Store.Work();
        w.uuid = WalletRoutes.uuid();
        w.userId = u.userId;
        w.title = UserRoutes.nonEmpty(UserRoutes.str(b.get("title")), "title");
        w.message = UserRoutes.str(b.get("message"));
        w.status = HANDLE_PENDING;
        w.addtime = WalletRoutes.now();
        r.store.works.add(w);
        return toMap(w);
    }

    /** AWorkListDealWith: body {message}; a handling note (WorkDetailDTO) and the order's new status. */
    static Object handle(Req r) {
        Store.Work w = find(r);
        if (w.status == COMPLETED) throw new ApiError(StubServer.BAD_REQUEST, "the work order is completed");
        int status = SysMessageRoutes.number(r.p("status"));
        if (status > COMPLETED) throw new ApiError(StubServer.BAD_REQUEST, "no such status: " + status);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("uuid", WalletRoutes.uuid());
        d.put("wid", w.uuid);
        d.put("aid", r.user().uuid);
        d.put("message", UserRoutes.nonEmpty(UserRoutes.str(r.jsonBody().get("message")), "message"));
        d.put("addtime", WalletRoutes.now());
        w.details.add(d);
        w.status = status;
        return d;
    }
}
