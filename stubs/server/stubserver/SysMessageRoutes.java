// Stand-in of the app's HTTP server for this project: the real server commands meters and locks in
// the field and is not rebuilt here. This file answers the system notification routes.
package stubserver;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.List;

/** Routes under /sysmessage, as api.AmmeterApi2 declares them. Each account keeps its own read/removed marks. */
final class SysMessageRoutes {

    private SysMessageRoutes() {}

    static void register(StubServer s) {
        s.route("GET", "sysmessage/list/{page}/{size}", SysMessageRoutes::page);
        s.route("GET", "sysmessage/read/newest", SysMessageRoutes::newest);
        s.route("PUT", "sysmessage/remove/{sysmsgid}", SysMessageRoutes::remove);
        s.route("GET", "sysmessage/judge/new", SysMessageRoutes::unreadCount);
    }

    /** ASysNoti: page counted from 0, newest first; the returned notices count as read. */
    static Object page(Req r) {
        Store.User u = r.user();
        int page = number(r.p("page")), size = number(r.p("size"));
        List<Store.Notice> all = r.store.visibleNotices(u);
        List<Object> out = new ArrayList<>();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            out.add(all.get(i).toMap());
            r.store.readSet(u).add(all.get(i).uuid);
        }
        return out;
    }

    /** AWelcome (flash screen): notices of type ?msgType= (all types without it), newest first; not marked read. */
    static Object newest(Req r) {
        Store.User u = r.user();
        String type = r.query.get("msgType");
        List<Object> out = new ArrayList<>();
        for (Store.Notice n : r.store.visibleNotices(u)) {
            if (type == null || String.valueOf(n.msgType).equals(type)) out.add(n.toMap());
        }
        return out;
    }

    static Object remove(Req r) {
        Store.User u = r.user();
        String id = r.p("sysmsgid");
        if (r.store.notices.stream().noneMatch(n -> n.uuid.equals(id))) throw new ApiError(StubServer.NOT_FOUND, "no such notice");
        r.store.removedSet(u).add(id);
        return null;
    }

    /** LhMainMenu drawer badge: Data = number of unread notices (Integer). */
    static Object unreadCount(Req r) {
        Store.User u = r.user();
        int n = 0;
        for (Store.Notice x : r.store.visibleNotices(u)) if (!r.store.readSet(u).contains(x.uuid)) n++;
        return n;
    }

    static int number(String s) {
        try {
            return Math.max(0, Integer.parseInt(s));
        } catch (NumberFormatException e) {
            throw new ApiError(StubServer.BAD_REQUEST, "not a number: " + s);
        }
    }
}
