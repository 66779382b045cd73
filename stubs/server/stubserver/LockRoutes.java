// Stand-in of the app's HTTP server for this project: the real server commands meters and locks in
// the field and is not rebuilt here. This file answers the TTLock lock and lock-gateway routes
// (device.LockApi). A lock enters when the app uploads the lock data its SDK gave at init; what the
// lock itself did reaches the server in the log the app reads from it and uploads.
package stubserver;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Routes under device/lock/ and v2/term/getAll, as device.LockApiImpl calls them. */
final class LockRoutes {

    private LockRoutes() {}

    static void register(StubServer s) {
        s.route("GET", "v2/term/getAll", LockRoutes::terms);
        s.route("POST", "device/lock/init/v3", LockRoutes::initLock);
        s.route("PUT", "device/lock/refresh/{devid}", r -> lock(r).toMap(r.store));
        s.route("PUT", "device/lock/unlock/{devid}", LockRoutes::remoteUnlock);
        s.route("POST", "device/lock/logUpload/{devid}", LockRoutes::uploadLog);
        s.route("GET", "device/lock/ttlgateway/isInitSuccess/{mac}", LockRoutes::gatewayState);
        s.route("POST", "device/lock/ttlgateway/init", LockRoutes::initGateway);
    }

    /** Data = the device the request names, of mine or in a house granted to me. */
    static Store.Device device(Req r, int devType) {
        Store.User u = r.user();
        Store.Device d = r.store.devices.get(r.p("devid"));
        boolean allowed = d != null && d.devType == devType && d.userId.equals(u.userId);
        Store.House h = d == null ? null : r.store.houses.get(d.hid);
        for (Store.Grant g : r.store.grants) allowed |= h != null && g.userId.equals(u.userId) && g.covers(h);
        if (!allowed) throw new ApiError(StubServer.NOT_FOUND, "device does not exist");
        return d;
    }

    static Store.Device lock(Req r) {
        return device(r, Store.TTLOCK);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> external(Store.Device d) {
        return (Map<String, Object>) d.fields.get("External");
    }

    /** A list as the lock pages read it: Expand = the JSON text {"list": [...]}, newest first. */
    static Reply list(List<Map<String, Object>> records) {
        List<Object> out = new ArrayList<>(records);
        java.util.Collections.reverse(out);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", out);
        return new Reply(null, Json.write(m));
    }

    /** TermSelectDialog: my devices of the types devtype names (comma-joined codes), as Terminal. */
    static Object terms(Req r) {
        Store.User u = r.user();
        List<String> types = Arrays.asList(String.valueOf(r.query.get("devtype")).split(","));
        List<Object> out = new ArrayList<>();
        for (Store.Device d : r.store.devices.values()) {
            if (!d.userId.equals(u.userId) || !types.contains(String.valueOf(d.devType))) continue;
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("Uuid", d.uuid);
            t.put("CustCode", d.pcode);
            t.put("Cid", d.uuid);
            t.put("Name", d.title);
            out.add(t);
        }
        return out;
    }

    /**
     * LockListFragment: body {hid, LockData, title, cid, userid}. The lock data is the SDK's (its
     * lockId, lockMac, keys...); the lock becomes a device of mine (of my main account when the
     * opt2Admin header is 1) in the house hid ("" = none), bound to the gateway cid.
     */
    @SuppressWarnings("unchecked")
    static Object initLock(Req r) {
        Store.User u = r.user();
        Map<String, Object> b = r.jsonBody();
        String lockData = UserRoutes.nonEmpty(UserRoutes.str(b.get("LockData")), "LockData");
        Map<String, Object> data;
        try {
            data = (Map<String, Object>) Json.read(lockData);
        } catch (RuntimeException e) {
            throw new ApiError(StubServer.BAD_REQUEST, "bad lock data");
        }
        for (Store.Device d : r.store.devices.values()) {
            if (d.devType == Store.TTLOCK && String.valueOf(data.get("lockMac")).equals(external(d).get("lockMac")))
                throw new ApiError(StubServer.ALREADY_EXISTS, "lock is already added");
        }
        String hid = UserRoutes.str(b.get("hid"));
        if (hid != null && !hid.isEmpty() && !r.store.houses.containsKey(hid))
            throw new ApiError(StubServer.NOT_FOUND, "house does not exist");
        Store.User owner = "1".equals(r.header("opt2Admin")) && u.parentUuid != null ? r.store.users.get(u.parentUuid) : u;
        Store.Device d = r.store.addDevice(owner.userId, hid, Store.TTLOCK, UserRoutes.str(b.get("title")));
        d.fields.put("Cid", UserRoutes.str(b.get("cid")));
        setLockData(d, lockData, data);
        return d.toMap(r.store);
    }

    /** Keeps the lock data and what the pages read of it: External (keys) and Expand (identity). */
    static void setLockData(Store.Device d, String lockData, Map<String, Object> data) {
        d.fields.put("LockData", lockData);
        d.fields.put("External", new LinkedHashMap<>(data));
        Map<String, Object> expand = new LinkedHashMap<>();
        for (String k : List.of("lockId", "lockMac", "lockName", "electricQuantity", "specialValue", "keyboardPwdVersion"))
            expand.put(k, data.get(k));
        expand.put("lockAlias", d.title);
        d.fields.put("Expand", expand);
    }

    /** A log record of what the server did to the lock (recordType as the app names them). */
    static void logRecord(Store store, Store.Device d, int recordType, String keyboardPwd, String username) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("recordType", recordType);
        m.put("lockDate", System.currentTimeMillis());
        m.put("serverDate", System.currentTimeMillis());
        m.put("success", 1);
        m.put("username", username);
        m.put("lockId", external(d).get("lockId"));
        m.put("keyboardPwd", keyboardPwd);
        store.lockBook(d.uuid).logs.add(m);
    }

    /** ATTLDetail (manual mode): the server opens the lock through its gateway; it needs one. */
    static Object remoteUnlock(Req r) {
        Store.Device d = lock(r);
        Object cid = d.fields.get("Cid");
        if (cid == null || cid.toString().isEmpty() || !r.store.devices.containsKey(cid.toString()))
            throw new ApiError(StubServer.BAD_REQUEST, "the lock has no gateway");
        logRecord(r.store, d, 12, "", r.user().nick);   // 12: unlocked through the gateway
        return null;
    }

    /**
     * LockController/ATTLOperationLogs: body = the records read from the lock (recordType,
     * operateDate, password, electricQuantity, success); they join the log, whose whole list comes
     * back. The last record's battery level becomes the lock's.
     */
    @SuppressWarnings("unchecked")
    static Object uploadLog(Req r) {
        Store.Device d = lock(r);
        Object body = Json.read(new String(r.body, StandardCharsets.UTF_8));
        if (!(body instanceof List)) throw new ApiError(StubServer.BAD_REQUEST, "body is not a JSON list");
        for (Object o : (List<Object>) body) {
            Map<String, Object> rec = (Map<String, Object>) o;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("recordType", rec.get("recordType"));
            m.put("lockDate", rec.get("operateDate"));
            m.put("serverDate", System.currentTimeMillis());
            m.put("success", rec.get("success"));
            m.put("username", r.user().nick);
            m.put("lockId", external(d).get("lockId"));
            m.put("keyboardPwd", rec.get("password"));
            r.store.lockBook(d.uuid).logs.add(m);
            if (rec.get("electricQuantity") != null) {
                external(d).put("electricQuantity", rec.get("electricQuantity"));
                ((Map<String, Object>) d.fields.get("Expand")).put("electricQuantity", rec.get("electricQuantity"));
            }
        }
        return list(r.store.lockBook(d.uuid).logs);
    }

    /** My lock gateway with that MAC, or null. */
    static Store.Device gatewayByMac(Store store, String mac) {
        for (Store.Device d : store.devices.values()) {
            if (d.devType == Store.TTLGATEWAY && d.fields.get("Expand") instanceof Map
                    && mac.equals(((Map<?, ?>) d.fields.get("Expand")).get("GatewayMac"))) return d;
        }
        return null;
    }

    /**
     * GatewayAddFragment, after the gateway took its WiFi settings: whether it came online. A
     * gateway the app just configured is; it gets its gateway id here (Expand = the JSON text of
     * LockGatewayDto; ErrCode 1 when it is added already).
     */
    static Object gatewayState(Req r) {
        r.user();
        Map<String, Object> dto = new LinkedHashMap<>();
        boolean added = gatewayByMac(r.store, r.p("mac")) != null;
        dto.put("ErrCode", added ? 1 : 0);
        dto.put("ErrMsg", added ? "gateway is already added" : "");
        dto.put("GatewayId", added ? 0 : r.store.lockRecordIds++);
        return new Reply(null, Json.write(dto));
    }

    /** GatewayAddFragment: body {hid, title, userid, expand: the gateway's details}; Data = Device. */
    @SuppressWarnings("unchecked")
    static Object initGateway(Req r) {
        Store.User u = r.user();
        Map<String, Object> b = r.jsonBody();
        if (!(b.get("expand") instanceof Map)) throw new ApiError(StubServer.BAD_REQUEST, "expand missing");
        Map<String, Object> expand = new LinkedHashMap<>((Map<String, Object>) b.get("expand"));
        if (gatewayByMac(r.store, String.valueOf(expand.get("GatewayMac"))) != null)
            throw new ApiError(StubServer.ALREADY_EXISTS, "gateway is already added");
        String hid = UserRoutes.str(b.get("hid"));
        if (hid != null && !hid.isEmpty() && !r.store.houses.containsKey(hid))
            throw new ApiError(StubServer.NOT_FOUND, "house does not exist");
        Store.Device d = r.store.addDevice(u.userId, hid, Store.TTLGATEWAY, UserRoutes.str(b.get("title")));
        d.fields.put("Expand", expand);
        return d.toMap(r.store);
    }
}
