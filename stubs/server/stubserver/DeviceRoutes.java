// Stand-in of the app's HTTP server for this project: the real server commands meters and locks in
// the field and is not rebuilt here. This file answers the device lists of the home screens and
// the folders of the old device list. Devices come from meters in the field: tests add them with
// Store.addDevice.
package stubserver;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Routes house/device, device/ammeter, device/sensor and device/group. */
final class DeviceRoutes {

    private DeviceRoutes() {}

    static void register(StubServer s) {
        s.route("GET", "house/device", r -> list(r, Store.NO_HOUSE, 0));
        s.route("GET", "house/device/{hid}", DeviceRoutes::ofHouse);
        s.route("DELETE", "house/device/{devid}", DeviceRoutes::removeFromHouse);
        s.route("GET", "device/ammeter", r -> list(r, null, 64));
        s.route("GET", "device/sensor/{devType}", r -> list(r, null, SysMessageRoutes.number(r.p("devType"))));
        s.route("GET", "device/group", DeviceRoutes::groups);
        s.route("PUT", "device/group", DeviceRoutes::saveGroups);
        s.route("DELETE", "device/group/{ids}", DeviceRoutes::deleteGroups);
    }

    /** My devices in house hid (null = any, NO_HOUSE = in none) of type devType (0 = any): List<Device>. */
    static Object list(Req r, String hid, int devType) {
        Store.User u = r.user();
        List<Object> out = new ArrayList<>();
        for (Store.Device d : r.store.devices.values()) {
            if (d.userId.equals(u.userId) && (hid == null || hid.equals(d.hid)) && (devType == 0 || d.devType == devType))
                out.add(d.toMap(r.store));
        }
        return out;
    }

    /** ADeviceList: the devices of a house of mine or of one granted to me. */
    static Object ofHouse(Req r) {
        Store.User u = r.user();
        Store.House h = r.store.houses.get(r.p("hid"));
        if (h == null) throw new ApiError(StubServer.NOT_FOUND, "house does not exist");
        boolean allowed = h.userId.equals(u.userId);
        for (Store.Grant g : r.store.grants) allowed |= g.userId.equals(u.userId) && g.covers(h);
        if (!allowed) throw new ApiError(StubServer.NOT_FOUND, "house does not exist");
        List<Object> out = new ArrayList<>();
        for (Store.Device d : r.store.devices.values()) if (d.hid.equals(h.uuid)) out.add(d.toMap(r.store));
        return out;
    }

    /** ADeviceList "remove": the device of mine leaves its house and becomes ungrouped. */
    static Object removeFromHouse(Req r) {
        Store.User u = r.user();
        Store.Device d = r.store.devices.get(r.p("devid"));
        if (d == null || !d.userId.equals(u.userId)) throw new ApiError(StubServer.NOT_FOUND, "device does not exist");
        if (Store.NO_HOUSE.equals(d.hid)) throw new ApiError(StubServer.BAD_REQUEST, "device is in no house");
        d.hid = Store.NO_HOUSE;
        return d.toMap(r.store);
    }

    /** FGroupDeviceListOld (GroupSync): my folders, List<Group>. */
    static Object groups(Req r) {
        Store.User u = r.user();
        List<Object> out = new ArrayList<>();
        for (Store.Group g : r.store.groups.values()) if (g.ownerUuid.equals(u.uuid)) out.add(g.toMap());
        return out;
    }

    /**
     * GroupManager: body = List<Group>; one without a known Uuid is new (an empty Pid means the
     * top, kept as Store.NO_HOUSE), one with a Uuid of mine is changed. Data = the saved groups.
     */
    static Object saveGroups(Req r) {
        Store.User u = r.user();
        Object body;
        try {
            body = Json.read(new String(r.body, java.nio.charset.StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            throw new ApiError(StubServer.BAD_REQUEST, "body is not a JSON list");
        }
        if (!(body instanceof List)) throw new ApiError(StubServer.BAD_REQUEST, "body is not a JSON list");
        List<Object> out = new ArrayList<>();
        for (Object o : (List<?>) body) {
            @SuppressWarnings("unchecked")
            Map<String, Object> b = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            b.putAll((Map<String, Object>) o);
            Store.Group g = r.store.groups.get(UserRoutes.str(b.get("uuid")));
            if (g != null && !g.ownerUuid.equals(u.uuid)) throw new ApiError(StubServer.NOT_FOUND, "group does not exist");
            if (g == null) {
                g = new Store.Group();
                g.uuid = UUID.randomUUID().toString().replace("-", "");
                g.ownerUuid = u.uuid;
                String pid = UserRoutes.str(b.get("pid"));
                g.pid = pid == null || pid.isEmpty() ? Store.NO_HOUSE : pid;
                if (!g.pid.equals(Store.NO_HOUSE) && r.store.groups.get(g.pid) == null)
                    throw new ApiError(StubServer.NOT_FOUND, "parent group does not exist");
            }
            g.title = UserRoutes.nonEmpty(UserRoutes.str(b.containsKey("title") ? b.get("title") : g.title), "title");
            if (b.get("devids") instanceof List) {
                g.devIds.clear();
                for (Object id : (List<?>) b.get("devids")) g.devIds.add(id.toString());
            }
            r.store.groups.put(g.uuid, g);
            out.add(g.toMap());
        }
        return out;
    }

    /** GroupManager delete: {ids} comma-joined; a folder that still holds folders is refused. */
    static Object deleteGroups(Req r) {
        Store.User u = r.user();
        List<String> ids = Arrays.asList(r.p("ids").split(","));
        for (String id : ids) {
            Store.Group g = r.store.groups.get(id);
            if (g == null || !g.ownerUuid.equals(u.uuid)) throw new ApiError(StubServer.NOT_FOUND, "group does not exist");
            for (Store.Group c : r.store.groups.values())
                if (c.pid.equals(id) && !ids.contains(c.uuid)) throw new ApiError(StubServer.BAD_REQUEST, "group is not empty");
        }
        for (String id : ids) r.store.groups.remove(id);
        return null;
    }
}
