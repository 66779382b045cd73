// Stand-in of the app's HTTP server for this project: the real server commands meters and locks in
// the field and is not rebuilt here. This file answers the home screens: the address trees of my
// houses and of the houses others authorized to me, house/device search, my grants, the
// "no data" count.
package stubserver;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/** Routes GET house, house/auth, house[/auth]/search, permission/2 and report/onlinenodatahour/count. */
final class HomeRoutes {

    private HomeRoutes() {}

    static void register(StubServer s) {
        s.route("GET", "house", r -> tree(r.store, own(r), r.user().userId));
        s.route("GET", "house/auth", r -> tree(r.store, granted(r), null));
        s.route("GET", "house/search/{type}/{key}", r -> search(r, own(r), true));
        s.route("GET", "house/auth/search/{type}/{key}", r -> search(r, granted(r), false));
        s.route("GET", "permission/2/{userid}", HomeRoutes::grantsToMe);
        s.route("GET", "report/onlinenodatahour/count/{hour}", HomeRoutes::noDataCount);
    }

    /** The groups and houses of the signed-in account. */
    static Set<Store.House> own(Req r) {
        Store.User u = r.user();
        Set<Store.House> out = new LinkedHashSet<>();
        for (Store.House h : r.store.houses.values()) if (h.userId.equals(u.userId)) out.add(h);
        return out;
    }

    /** The groups and houses others granted to the signed-in account, with the groups they sit in. */
    static Set<Store.House> granted(Req r) {
        Store.User u = r.user();
        Set<Store.House> out = new LinkedHashSet<>();
        for (Store.Grant g : r.store.grants) {
            if (!g.userId.equals(u.userId)) continue;
            for (Store.House h : r.store.houses.values()) {
                for (Store.House x = g.covers(h) ? h : null; x != null; x = r.store.findGroup(x.districtCode, x.parentCode)) out.add(x);
            }
        }
        return out;
    }

    /**
     * FGroupAddress / FGroupDeviceAuthorizedBy: List<Location2RoomMergeFieldDto>, provinces down to
     * communities (Citys), each community's groups and houses as {Data: HouseDTO, Houses: [...]};
     * every level counts its devices (Quantity) and those online (Online). With ungroupedOf (my own
     * tree) it ends with an entry of Type -1 for that account's devices in no house, if any.
     */
    static Object tree(Store s, Set<Store.House> hs, String ungroupedOf) {
        List<Object> top = new ArrayList<>();
        Map<String, Map<String, Object>> areas = new LinkedHashMap<>();
        for (String community : new TreeSet<>(districts(hs))) {
            List<Object> siblings = top;
            Map<String, Object> node = null;
            for (int n = 2; n <= community.length(); n += n < 6 ? 2 : 4) {
                String code = community.substring(0, n);
                node = areas.get(code);
                if (node == null) {
                    Store.Area a = s.areas.get(code);
                    node = new LinkedHashMap<>();
                    node.put("Code", code);
                    node.put("Title", a == null ? code : a.title);
                    node.put("Content", a == null ? null : a.content);
                    node.put("Type", n == 2 ? 0 : n == 4 ? 1 : n == 6 ? 2 : 3);
                    node.put("Quantity", 0);
                    node.put("Online", 0);
                    node.put("Citys", new ArrayList<>());
                    areas.put(code, node);
                    siblings.add(node);
                }
                siblings = list(node.get("Citys"));
            }
            int[] count = new int[2];
            siblings.addAll(entries(s, hs, community, "", count));
            for (int n = 2; n <= community.length(); n += n < 6 ? 2 : 4) {
                Map<String, Object> a = areas.get(community.substring(0, n));
                a.put("Quantity", (int) a.get("Quantity") + count[0]);
                a.put("Online", (int) a.get("Online") + count[1]);
            }
        }
        int[] count = new int[2];
        for (Store.Device d : s.devices.values()) {
            if (!Store.NO_HOUSE.equals(d.hid) || !d.userId.equals(ungroupedOf)) continue;
            count[0]++;
            if (d.status == 0) count[1]++;
        }
        if (count[0] > 0) {
            Map<String, Object> ungrouped = new LinkedHashMap<>();
            ungrouped.put("Code", "");
            ungrouped.put("Title", "Ungrouped devices");
            ungrouped.put("Type", -1);
            ungrouped.put("Quantity", count[0]);
            ungrouped.put("Online", count[1]);
            top.add(ungrouped);
        }
        return top;
    }

    private static Set<String> districts(Collection<Store.House> hs) {
        Set<String> out = new LinkedHashSet<>();
        for (Store.House h : hs) out.add(h.districtCode);
        return out;
    }

    /** {Data, Houses} of the groups and houses in parent ("" = the community); adds their devices to count. */
    private static List<Object> entries(Store s, Set<Store.House> hs, String community, String parent, int[] count) {
        List<Object> out = new ArrayList<>();
        for (Store.House h : hs) {
            if (!h.districtCode.equals(community) || !h.parentCode.equals(parent)) continue;
            int[] own = new int[2];
            List<Object> children = h.level == 2 ? new ArrayList<>() : entries(s, hs, community, h.code, own);
            if (h.level == 2) devicesOf(s, h, own);
            Map<String, Object> data = h.toMap();
            data.putIfAbsent("Addr", s.addressOf(h));
            data.put("Quantity", own[0]);
            data.put("Online", own[1]);
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("Data", data);
            e.put("Houses", children);
            out.add(e);
            count[0] += own[0];
            count[1] += own[1];
        }
        return out;
    }

    private static void devicesOf(Store s, Store.House h, int[] count) {
        for (Store.Device d : s.devices.values()) {
            if (!d.hid.equals(h.uuid)) continue;
            count[0]++;
            if (d.status == 0) count[1]++;
        }
    }

    /**
     * FDeviceSearch: Data = the houses and groups whose title or address holds the key, Expand =
     * the devices in them (or of mine in no house) whose title or code holds it; type 1 (house
     * search) answers no devices.
     */
    static Object search(Req r, Set<Store.House> hs, boolean ownSearch) {
        String key = r.p("key").toLowerCase(Locale.ROOT);
        List<Object> houses = new ArrayList<>(), devices = new ArrayList<>();
        Set<String> hids = new LinkedHashSet<>();
        for (Store.House h : hs) {
            if (h.level == 2) hids.add(h.uuid);
            String addr = r.store.addressOf(h);
            if (!addr.toLowerCase(Locale.ROOT).contains(key)) continue;
            Map<String, Object> m = h.toMap();
            m.putIfAbsent("Addr", addr);
            houses.add(m);
        }
        if (!"1".equals(r.p("type"))) {
            String me = r.user().userId;
            for (Store.Device d : r.store.devices.values()) {
                boolean mine = hids.contains(d.hid) || Store.NO_HOUSE.equals(d.hid) && d.userId.equals(me) && ownSearch;
                String text = (d.title + " " + d.pcode).toLowerCase(Locale.ROOT);
                if (mine && text.contains(key)) devices.add(d.toMap(r.store));
            }
        }
        return new Reply(houses, devices);
    }

    /** FGroupDeviceAuthorizedBy: List<PermissionDTO> of what others granted to {userid} (myself only). */
    static Object grantsToMe(Req r) {
        Store.User u = r.user();
        if (!u.userId.equals(r.p("userid")) && !u.uuid.equals(r.p("userid")))
            throw new ApiError(StubServer.BAD_REQUEST, "only your own grants can be read");
        List<Object> out = new ArrayList<>();
        for (Store.Grant g : r.store.grants) {
            if (g.userId.equals(u.userId)) out.add(AuthorizationRoutes.toMap(r.store, g, u));
        }
        return out;
    }

    /**
     * FGroupAddress warning banner: how many of my online devices of ?devtype= sent no data for
     * {hour} hours (Integer).
     */
    static Object noDataCount(Req r) {
        Store.User u = r.user();
        long since = System.currentTimeMillis() - SysMessageRoutes.number(r.p("hour")) * 3600_000L;
        String type = r.query.get("devtype");
        int n = 0;
        for (Store.Device d : r.store.devices.values()) {
            if (!d.userId.equals(u.userId) || d.status != 0 || type != null && !type.equals(String.valueOf(d.devType))) continue;
            if (d.lastData < since) n++;
        }
        return n;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return (List<Object>) o;
    }
}
