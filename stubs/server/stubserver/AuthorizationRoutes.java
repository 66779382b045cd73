// Stand-in of the app's HTTP server for this project: the real server commands meters and locks in
// the field and is not rebuilt here. This file answers the authorization screens: the grants I
// made, saving and removing them, and the houses a grant covers.
package stubserver;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Routes permission/1, POST/PUT/DELETE permission and permission/house (permission/2 is in HomeRoutes). */
final class AuthorizationRoutes {

    private AuthorizationRoutes() {}

    static void register(StubServer s) {
        s.route("GET", "permission/1/{userid}", AuthorizationRoutes::myGrants);
        s.route("POST", "permission", r -> save(r, new Store.Grant()));
        s.route("PUT", "permission/{pid}", r -> save(r, myGrant(r)));
        s.route("DELETE", "permission/{pid}", r -> {
            Store.Grant g = myGrant(r);
            r.store.grants.remove(g);
            return g.uuid;
        });
        s.route("GET", "permission/house/{pid}", AuthorizationRoutes::grantTree);
    }

    /**
     * One grant as com.cyrato.ammeter.http.dto.PermissionDTO; User is the other party as the
     * viewer sees it (the grantee for its owner, the owner for the grantee).
     */
    static Map<String, Object> toMap(Store s, Store.Grant g, Store.User viewer) {
        Store.User owner = s.findUser(g.ownerId), grantee = s.findUser(g.userId);
        Store.User other = viewer.userId.equals(g.ownerId) ? grantee : owner;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Uuid", g.uuid);
        m.put("Aid", owner == null ? null : owner.uuid);
        m.put("Uid", grantee == null ? null : grantee.uuid);
        m.put("Userid", g.userId);
        m.put("Manager", g.ownerId);
        m.put("Districts", new ArrayList<>(g.districts));
        m.put("Houses", new LinkedHashMap<>(g.houses));
        m.put("Permissions", new LinkedHashMap<>(g.permissions));
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("Nick", other == null ? null : other.nick);
        user.put("Phone", other == null ? null : other.phone);
        user.put("Userid", other == null ? null : other.userId);
        m.put("User", user);
        return m;
    }

    /** FAuthorizationMgr "my authorizations": List<PermissionDTO> of what I granted. */
    static Object myGrants(Req r) {
        Store.User u = r.user();
        List<Object> out = new ArrayList<>();
        for (Store.Grant g : r.store.grants) if (g.ownerId.equals(u.userId)) out.add(toMap(r.store, g, u));
        return out;
    }

    private static Store.Grant myGrant(Req r) {
        Store.User u = r.user();
        for (Store.Grant g : r.store.grants) {
            if (g.uuid.equals(r.p("pid")) && g.ownerId.equals(u.userId)) return g;
        }
        throw new ApiError(StubServer.NOT_FOUND, "no such authorization of yours");
    }

    /**
     * Body: PermissionDTO (Userid = the grantee's account or phone, Districts, Houses, Permissions);
     * a new grant (POST) needs an existing grantee other than me, an edit (PUT) changes what the
     * body holds.
     */
    @SuppressWarnings("unchecked")
    static Object save(Req r, Store.Grant g) {
        Store.User me = r.user();
        Map<String, Object> b = r.jsonBody();
        if (g.uuid == null) {
            Store.User grantee = r.store.findUser(UserRoutes.str(b.get("userid")));
            if (grantee == null) throw new ApiError(StubServer.NOT_FOUND, "the account to authorize does not exist");
            if (grantee == me) throw new ApiError(StubServer.BAD_REQUEST, "you cannot authorize yourself");
            g = r.store.addGrant(me.userId, grantee.userId, List.of());
        }
        if (b.get("districts") instanceof List) {
            g.districts.clear();
            for (Object d : (List<Object>) b.get("districts")) g.districts.add(d.toString());
        }
        if (b.get("houses") instanceof Map) {
            g.houses.clear();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) b.get("houses")).entrySet()) {
                List<String> codes = new ArrayList<>();
                for (Object c : (List<Object>) e.getValue()) codes.add(c.toString());
                g.houses.put(e.getKey(), codes);
            }
        }
        if (b.get("permissions") instanceof Map) {
            g.permissions.clear();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) b.get("permissions")).entrySet())
                g.permissions.put(e.getKey(), ((BigDecimal) e.getValue()).intValue());
        }
        return toMap(r.store, g, me);
    }

    /** AAuthorizationDetail: the tree (as GET house) of the houses grant {pid} covers, for its owner or grantee. */
    static Object grantTree(Req r) {
        Store.User u = r.user();
        for (Store.Grant g : r.store.grants) {
            if (!g.uuid.equals(r.p("pid")) || !u.userId.equals(g.ownerId) && !u.userId.equals(g.userId)) continue;
            Set<Store.House> hs = new LinkedHashSet<>();
            for (Store.House h : r.store.houses.values()) {
                for (Store.House x = g.covers(h) ? h : null; x != null; x = r.store.findGroup(x.districtCode, x.parentCode)) hs.add(x);
            }
            return HomeRoutes.tree(r.store, hs, null);
        }
        throw new ApiError(StubServer.NOT_FOUND, "no such authorization");
    }
}
