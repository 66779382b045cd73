// Stand-in of the app's HTTP server for this project: the real server commands meters and locks in
// the field and is not rebuilt here. This file answers the address pickers: areas and the groups
// (buildings, floors) of a community.
package stubserver;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Routes house/city, house/district and house/select, as api.AmmeterApi2 calls them. */
final class AddressRoutes {

    private AddressRoutes() {}

    static void register(StubServer s) {
        s.route("GET", "house/city/{type}", AddressRoutes::areas);
        s.route("GET", "house/city/{type}/{code}", AddressRoutes::areas);
        s.route("POST", "house/district", AddressRoutes::addCommunity);
        s.route("GET", "house/select/{districtCode}", AddressRoutes::groups);
        s.route("GET", "house/select/{districtCode}/{pcode}", AddressRoutes::groups);
    }

    /** ACityChoose, ACommunityChoose: List<Location2AreaDto> of level {type} under {code}. */
    static Object areas(Req r) {
        r.user();
        int level;
        try {
            level = Integer.parseInt(r.p("type"));
        } catch (NumberFormatException e) {
            throw new ApiError(StubServer.BAD_REQUEST, "not a number: " + r.p("type"));
        }
        List<Object> list = new ArrayList<>();
        for (Store.Area a : r.store.areas(level, r.p("code"))) list.add(a.toMap());
        return list;
    }

    /** HouseGroupDialogs "new community": body {Subtype 3, Title, Code = district code, Content = short name}. */
    static Object addCommunity(Req r) {
        r.user();
        Map<String, Object> b = r.jsonBody();
        String title = UserRoutes.nonEmpty(UserRoutes.str(b.get("title")), "title");
        String content = UserRoutes.nonEmpty(UserRoutes.str(b.get("content")), "short name");
        Store.Area district = r.store.areas.get(UserRoutes.str(b.get("code")));
        if (district == null || district.level != 2) throw new ApiError(StubServer.NOT_FOUND, "no such district");
        for (Store.Area a : r.store.areas(3, district.code)) {
            if (a.title.equals(title)) throw new ApiError(StubServer.ALREADY_EXISTS, "community already exists");
        }
        String code = district.code + String.format("%04d", r.store.areas(3, district.code).size() + 1);
        return r.store.addArea(code, title, content, 3).toMap();
    }

    /** ACommunityHouseChoose: List<HouseDTO> right in the community or in the group {pcode}. */
    static Object groups(Req r) {
        Store.User u = r.user();
        String pcode = r.p("pcode");
        List<Object> list = new ArrayList<>();
        for (Store.House h : r.store.children(u.userId, r.p("districtCode"), pcode == null ? "" : pcode)) list.add(h.toMap());
        return list;
    }
}
