// Stand-in of the app's HTTP server for this project: the real server commands meters and locks in
// the field and is not rebuilt here. This file answers the house routes: houses and groups made,
// changed and removed, their pictures, utility account holders and repair requests.
package stubserver;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Raw;
import stubserver.StubServer.Req;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

/** Routes under house/ and files/house/ and houserepair, as api.AmmeterApi2 and app.request2 call them. */
final class HouseRoutes {

    private HouseRoutes() {}

    /** HouseDTO keys the server sets itself; the others are kept as sent. */
    private static final Set<String> OWN_KEYS = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);

    static {
        OWN_KEYS.addAll(List.of("Uuid", "Userid", "Districtcode", "Code", "Level", "Title", "Pics"));
    }

    static void register(StubServer s) {
        s.route("POST", "house", HouseRoutes::save);
        s.route("PUT", "house", HouseRoutes::save);
        s.route("GET", "house/detail/{hid}", HouseRoutes::detail);
        s.route("DELETE", "house/{hid}", HouseRoutes::delete);
        s.route("PUT", "house/alipay/setting/{hid}", HouseRoutes::holders);
        s.route("POST", "houserepair", HouseRoutes::repair);
        s.route("POST", "files/house/{hid}", HouseRoutes::uploadPictures);
        s.route("DELETE", "files/house/{hid}/{name}", HouseRoutes::deletePicture);
        s.route("GET", "files/house/{hid}/{name}", HouseRoutes::picture);
        s.route("GET", "files/housethumbnails/{hid}/{name}", HouseRoutes::picture);
    }

    /**
     * A body with the Uuid of a house of the account changes it (title and the other fields; its
     * place stays). Otherwise a new one: Level 0 building, 1 floor in the building Code, 2 house in
     * the group Code (or right in the community when Code is the community's). Data = HouseDTO.
     */
    static Object save(Req r) {
        Store.User u = r.user();
        Map<String, Object> b = r.jsonBody();
        String title = UserRoutes.str(b.get("title"));
        String uuid = UserRoutes.str(b.get("uuid"));
        Store.House h = uuid == null || uuid.isEmpty() ? null : r.store.houses.get(uuid);
        if (h == null) {
            if (uuid != null && !uuid.isEmpty()) throw new ApiError(StubServer.NOT_FOUND, "house does not exist");
            UserRoutes.nonEmpty(title, "title");
            String district = UserRoutes.str(b.get("districtcode")), code = UserRoutes.str(b.get("code"));
            Store.Area community = r.store.areas.get(district);
            if (community == null || community.level != 3) throw new ApiError(StubServer.NOT_FOUND, "no such community: " + district);
            int level = b.get("level") instanceof Number ? ((Number) b.get("level")).intValue() : 0;
            String parent = level == 0 || code == null || code.isEmpty() || code.equals(district) ? "" : code;
            Store.House group = parent.isEmpty() ? null : r.store.findGroup(district, parent);
            if (level == 1 && (group == null || group.level != 0) || !parent.isEmpty() && group == null)
                throw new ApiError(StubServer.NOT_FOUND, "no such group: " + code);
            h = r.store.addHouse(u.userId, district, parent, level, title);
        } else if (!h.userId.equals(u.userId)) {
            throw new ApiError(StubServer.NOT_FOUND, "house does not exist");
        } else if (title != null && !title.isEmpty()) {
            h.title = title;
        }
        for (Map.Entry<String, Object> e : b.entrySet()) {
            if (!OWN_KEYS.contains(e.getKey()) && e.getValue() != null) h.fields.put(e.getKey(), e.getValue());
        }
        return h.toMap();
    }

    static Object detail(Req r) {
        r.user();
        Store.House h = house(r);
        Map<String, Object> m = h.toMap();
        m.putIfAbsent("Addr", r.store.addressOf(h));   // AHouseInfo shows and sends it back
        return m;
    }

    /** A group goes with everything in it. */
    static Object delete(Req r) {
        Store.House h = house(r);
        if (!h.userId.equals(r.user().userId)) throw new ApiError(StubServer.NOT_FOUND, "house does not exist");
        r.store.removeHouse(h);
        return null;
    }

    /** The utility account holders and numbers (NationalHostInfo), kept on the house. Data = HouseDTO. */
    static Object holders(Req r) {
        Store.House h = house(r);
        if (!h.userId.equals(r.user().userId)) throw new ApiError(StubServer.NOT_FOUND, "house does not exist");
        Map<String, Object> b = r.jsonBody();
        for (String k : List.of("Ammeterownername", "Ammeterno", "Waterownername", "Waterno", "Gassownername", "Gassno"))
            h.fields.put(k, b.get(k));
        return h.toMap();
    }

    /** A repair request (HouseRepairData) kept for its house Hid, of the account. Data = the request. */
    static Object repair(Req r) {
        Map<String, Object> b = r.jsonBody();
        Store.House h = r.store.houses.get(UserRoutes.str(b.get("hid")));
        if (h == null || !h.userId.equals(r.user().userId)) throw new ApiError(StubServer.NOT_FOUND, "house does not exist");
        h.repairs.add(b);
        return b;
    }

    /** Multipart parts "file"; header typePic=panorama marks them panoramas (in the name). Data = HouseDTO. */
    static Object uploadPictures(Req r) {
        Store.House h = house(r);
        if (!h.userId.equals(r.user().userId)) throw new ApiError(StubServer.NOT_FOUND, "house does not exist");
        List<byte[]> files = parts(r, "file");
        if (files.isEmpty()) throw new ApiError(StubServer.BAD_REQUEST, "no file part");
        String kind = "panorama".equals(r.header("typePic")) ? "_panorama" : "";
        for (byte[] f : files) {
            String name = UUID.randomUUID().toString().replace("-", "") + kind + ".jpg";
            h.pics.add(name);
            h.picBytes.put(name, f);
        }
        return h.toMap();
    }

    static Object deletePicture(Req r) {
        Store.House h = house(r);
        if (!h.userId.equals(r.user().userId)) throw new ApiError(StubServer.NOT_FOUND, "house does not exist");
        if (!h.pics.remove(r.p("name"))) throw new ApiError(StubServer.NOT_FOUND, "no such picture");
        h.picBytes.remove(r.p("name"));
        return null;
    }

    /** The picture itself (the stand-in keeps no smaller thumbnails). */
    static Object picture(Req r) {
        Store.House h = r.store.houses.get(r.p("hid"));
        return new Raw("image/jpeg", h == null ? null : h.picBytes.get(r.p("name")));
    }

    private static Store.House house(Req r) {
        Store.House h = r.store.houses.get(r.p("hid"));
        if (h == null) throw new ApiError(StubServer.NOT_FOUND, "house does not exist");
        return h;
    }

    /** The contents of the multipart parts of that name. */
    static List<byte[]> parts(Req r, String name) {
        String type = r.header("Content-Type");
        int bi = type == null ? -1 : type.indexOf("boundary=");
        if (bi < 0) throw new ApiError(StubServer.BAD_REQUEST, "multipart body expected");
        String boundary = "--" + type.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        String body = new String(r.body, StandardCharsets.ISO_8859_1);   // one char per byte
        List<byte[]> out = new ArrayList<>();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"" + name + "\"")) continue;
            String data = part.substring(head + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            out.add(data.getBytes(StandardCharsets.ISO_8859_1));
        }
        return out;
    }
}
