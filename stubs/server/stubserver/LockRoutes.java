// Stand-in of the app's HTTP server for this project: the real server commands meters and locks in
// the field and is not rebuilt here. This file answers the TTLock lock and lock-gateway routes
// (device.LockApi). A lock enters when the app uploads the lock data its SDK gave at init; what the
// lock itself did reaches the server in the log the app reads from it and uploads.
package stubserver;

import com.ttlock.bl.sdk.api.TTLockClient;
import com.ttlock.bl.sdk.callback.ControlLockCallback;
import com.ttlock.bl.sdk.entity.ControlLockResult;
import com.ttlock.bl.sdk.entity.LockError;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Routes under device/lock/ and v2/term/getAll, as device.LockApiImpl calls them. */
final class LockRoutes {

    private LockRoutes() {}

    static void register(StubServer s) {
        s.route("POST", "device/lock/init/v3", LockRoutes::initLock);
        s.route("PUT", "device/lock/refresh/{devid}", r -> lock(r).toMap(r.store));
        s.route("PUT", "device/lock/unlock/{devid}", LockRoutes::remoteUnlock);
        s.route("POST", "device/lock/logUpload/{devid}", LockRoutes::uploadLog);
        s.route("POST", "device/lock/pass/{devid}/{passtype}/{bdate}/{edate}/{name}", LockRoutes::addPasscode);
        s.route("POST", "device/lock/addCustomPass/{devid}", LockRoutes::addCustomPasscode);
        s.route("GET", "device/lock/pass/{devid}/{pageno}/{pagesize}", r -> page(r, r.store.lockBook(lock(r).uuid).passcodes));
        s.route("GET", "device/lock/pass/disable/info/{devid}/{passid}", r -> passState(record(r, "passid")));
        s.route("PUT", "device/lock/pass/{devid}/{passid}/{password}/{bdate}/{edate}/{modifyType}", LockRoutes::modifyPasscode);
        s.route("PUT", "device/lock/pass/disable/set/{devid}/{changeType}", LockRoutes::setPasscodeState);
        s.route("DELETE", "device/lock/pass/{devid}/{passid}/{passtype}/{deletetype}", r -> remove(r, "passid"));
        s.route("POST", "device/lock/keys/{devid}/{userid}/{remark}/{bdate}/{edate}", LockRoutes::sendKey);
        s.route("GET", "device/lock/keys/{devid}/{pageno}/{pagesize}", r -> page(r, r.store.lockBook(lock(r).uuid).keys));
        s.route("PUT", "device/lock/keys/freeze/{devid}/{keyid}", r -> record(r, "keyid").put("keyStatus", "110405"));
        s.route("PUT", "device/lock/keys/unfreeze/{devid}/{keyid}", r -> record(r, "keyid").put("keyStatus", "110401"));
        s.route("PUT", "device/lock/keys/{devid}/{keyid}/{bdate}/{edate}", LockRoutes::keyPeriod);
        s.route("DELETE", "device/lock/keys/{devid}/{keyid}", r -> remove(r, "keyid"));
        s.route("PUT", "device/lock/keysreset/{devid}", LockRoutes::resetKeys);
        s.route("DELETE", "device/lock/keys/{devid}", r -> clear(r.store.lockBook(lock(r).uuid).keys));
        s.route("POST", "device/lock/iccard/{devid}/{bdate}/{edate}/{cardnumber}/{cardname}/{addtype}", LockRoutes::addCard);
        s.route("GET", "device/lock/iccard/{devid}/{pageno}/{pagesize}", r -> page(r, r.store.lockBook(lock(r).uuid).cards));
        s.route("DELETE", "device/lock/iccard/{devid}/{cardid}/{deletetype}", r -> remove(r, "cardid"));
        s.route("DELETE", "device/lock/iccard/clear/{devid}", r -> clear(r.store.lockBook(lock(r).uuid).cards));
        s.route("POST", "device/lock/fingerprint/{devid}", LockRoutes::addFingerprint);
        s.route("GET", "device/lock/fingerprint/{devid}/{pageno}/{pagesize}", r -> page(r, r.store.lockBook(lock(r).uuid).fingerprints));
        s.route("DELETE", "device/lock/fingerprint/{devid}/{fid}/{deletetype}", r -> remove(r, "fid"));
        s.route("DELETE", "device/lock/fingerprint/clear/{devid}", r -> clear(r.store.lockBook(lock(r).uuid).fingerprints));
        s.route("GET", "device/lock/logs/{devid}", LockRoutes::logs);
        s.route("GET", "device/lock/date/{devid}", r -> date(r, false));
        s.route("PUT", "device/lock/datesync/{devid}", r -> date(r, true));
        s.route("GET", "device/lock/adminkeypass/{devid}", r -> external(lock(r)).get("adminPwd"));
        s.route("PUT", "device/lock/pass/{devid}/{password}/{changeType}", LockRoutes::adminPasscode);
        s.route("POST", "device/lock/updateLockData/{devid}", LockRoutes::updateLockData);
        s.route("PUT", "device/lock/freeze/{devid}", r -> passageMode(r, 1));
        s.route("PUT", "device/lock/unfreeze/{devid}", r -> passageMode(r, 0));
        s.route("GET", "device/lock/{devid}", LockRoutes::resetPasscodes);
        s.route("GET", "device/lock/passnum/{devid}", LockRoutes::passcodeCounts);
        s.route("GET", "device/lock/electric/{devid}", LockRoutes::battery);
        s.route("PUT", "device/lock/AssociatedMeter/{devid}/{meter}", LockRoutes::bindMeter);
        s.route("DELETE", "device/lock/AssociatedMeter/{devid}", r -> {
            Store.Device d = lock(r);
            d.fields.remove("AssociatedMeter");
            return d.toMap(r.store);
        });
        s.route("GET", "device/lock/upgradeCheck/{devid}", LockRoutes::upgradeCheck);
        s.route("POST", "device/lock/upgradeRecheck/{devid}", LockRoutes::upgradeRecheck);
        s.route("GET", "device/lock/accessToken/read", r -> {
            r.user();
            return r.store.lockCloudToken;
        });
        s.route("PUT", "device/lock/gateway/switch/{devid}", LockRoutes::switchGateway);
        s.route("GET", "device/lock/ttlgateway/isInitSuccess/{mac}", LockRoutes::gatewayState);
        s.route("GET", "device/lock/ttlgateway/detail/{devid}", r -> device(r, Store.TTLGATEWAY).toMap(r.store));
        s.route("GET", "device/lock/ttlgateway/locklist/{devid}", LockRoutes::gatewayLocks);
        s.route("DELETE", "device/lock/ttlgateway/delete/{devid}", r -> r.store.devices.remove(device(r, Store.TTLGATEWAY).uuid).toMap(r.store));
        s.route("POST", "device/lock/ttlgateway/init", LockRoutes::initGateway);
    }

    /** Data = the device the request names, of mine or in a house granted to me (MeterRoutes.meter), of that type. */
    static Store.Device device(Req r, int devType) {
        Store.Device d = MeterRoutes.meter(r);
        if (d.devType != devType) throw new ApiError(StubServer.NOT_FOUND, "device does not exist");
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
        // The gateway reaches the lock in range (stubs/ttlock) when it is this one, and opens it.
        TTLockClient.getDefault().controlLock(3, String.valueOf(d.fields.get("LockData")), null, new ControlLockCallback() {
            @Override
            public void onControlLockSuccess(ControlLockResult result) { }

            @Override
            public void onFail(LockError error) { }   // another lock, not in range
        });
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

    /** One page (pageno from 1, pagesize rows) of a lock's records, newest first, as list() gives it. */
    static Reply page(Req r, List<Map<String, Object>> records) {
        List<Map<String, Object>> all = new ArrayList<>(records);
        java.util.Collections.reverse(all);
        int size = SysMessageRoutes.number(r.p("pagesize")), from = (Math.max(1, SysMessageRoutes.number(r.p("pageno"))) - 1) * size;
        List<Map<String, Object>> out = new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
        java.util.Collections.reverse(out);
        return list(out);
    }

    /** The lock's record (passcode, key, card or fingerprint) whose id is the path value idName. */
    static Map<String, Object> record(Req r, String idName) {
        Store.LockBook book = r.store.lockBook(lock(r).uuid);
        String id = r.p(idName);
        for (List<Map<String, Object>> kind : List.of(book.passcodes, book.keys, book.cards, book.fingerprints)) {
            for (Map<String, Object> m : kind) {
                for (String k : List.of("keyboardPwdId", "keyId", "cardId", "FingerprintId"))
                    if (m.containsKey(k) && String.valueOf(m.get(k)).equals(id)) return m;
            }
        }
        throw new ApiError(StubServer.NOT_FOUND, "no such record");
    }

    static Object clear(List<Map<String, Object>> records) {
        records.clear();
        return null;
    }

    static Object remove(Req r, String idName) {
        Map<String, Object> m = record(r, idName);
        Store.LockBook book = r.store.lockBook(r.p("devid"));
        for (List<Map<String, Object>> kind : List.of(book.passcodes, book.keys, book.cards, book.fingerprints)) kind.remove(m);
        return null;
    }

    static long number(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(String.valueOf(o));
    }

    /** A passcode record (TTLockPasscode) of the lock, sent now by me. */
    static Map<String, Object> passcode(Req r, Store.Device d, String code, String name, int type, long start, long end, int custom) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("keyboardPwd", code);
        m.put("keyboardPwdId", r.store.lockRecordIds++);
        m.put("keyboardPwdVersion", 4);
        m.put("keyboardPwdType", type);
        m.put("keyboardPwdName", name);
        m.put("startDate", start);
        m.put("endDate", end);
        m.put("sendDate", System.currentTimeMillis());
        m.put("receiverUsername", r.user().userId);
        m.put("nickName", r.user().nick);
        m.put("isCustom", custom);
        m.put("status", 1);
        m.put("lockId", external(d).get("lockId"));
        m.put("disable", 0);
        r.store.lockBook(d.uuid).passcodes.add(m);
        return m;
    }

    /**
     * PassAddView: a passcode of type passtype (ScheduleMode: 1 one-time, 2 permanent, 3 timed,
     * 4 erase, 5-14 cyclic) valid from bdate to edate (ms; 0 when the type has none); the server
     * makes the code (unused on this lock). Expand = the JSON text {"keyboardPwd", "keyboardPwdId"}.
     */
    static Object addPasscode(Req r) {
        Store.Device d = lock(r);
        int type = SysMessageRoutes.number(r.p("passtype"));
        if (type < 1 || type > 14) throw new ApiError(StubServer.BAD_REQUEST, "unknown passcode type");
        long start = number(r.p("bdate")), end = number(r.p("edate"));
        if (start == 0) start = System.currentTimeMillis();
        if ((type == 3 || type > 4) && end <= start) throw new ApiError(StubServer.BAD_REQUEST, "the period ends before it starts");
        String code;
        do {
            code = String.valueOf(10000000 + new java.util.Random().nextInt(90000000)).substring(type == 1 ? 2 : 0);
        } while (findPasscode(r.store, d, code) != null);
        Map<String, Object> m = passcode(r, d, code, r.p("name"), type, start, end, 0);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("keyboardPwd", code);
        out.put("keyboardPwdId", m.get("keyboardPwdId"));
        return new Reply(null, Json.write(out));
    }

    static Map<String, Object> findPasscode(Store store, Store.Device d, String code) {
        for (Map<String, Object> m : store.lockBook(d.uuid).passcodes) if (code.equals(m.get("keyboardPwd"))) return m;
        return null;
    }

    /**
     * PassAddView, custom code: body = the JSON text of TTLPassAddStub (KeyboardPwd,
     * KeyboardPwdName, StartDate, EndDate; AddType 1 = the lock took it already, 2 = the server
     * sends it through the gateway). Data = the code.
     */
    @SuppressWarnings("unchecked")
    static Object addCustomPasscode(Req r) {
        Store.Device d = lock(r);
        Object body = Json.read(new String(r.body, StandardCharsets.UTF_8));
        if (body instanceof String) body = Json.read((String) body);
        Map<String, Object> b = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        b.putAll((Map<String, Object>) body);
        String code = UserRoutes.nonEmpty(UserRoutes.str(b.get("KeyboardPwd")), "KeyboardPwd");
        if (!code.matches("\\d{4,9}")) throw new ApiError(StubServer.BAD_REQUEST, "a passcode has 4 to 9 digits");
        if (findPasscode(r.store, d, code) != null) throw new ApiError(StubServer.ALREADY_EXISTS, "passcode already exists");
        passcode(r, d, code, UserRoutes.str(b.get("KeyboardPwdName")), 3, number(b.get("StartDate")), number(b.get("EndDate")), 1);
        return code;
    }

    /** TTLockPassState of a passcode record. */
    static Object passState(Map<String, Object> m) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("keyboardPwdId", m.get("keyboardPwdId"));
        s.put("keyboardPwdType", m.get("keyboardPwdType"));
        s.put("disable", m.get("disable"));
        s.put("startDate", m.get("startDate"));
        s.put("endDate", m.get("endDate"));
        s.put("originStartDate", m.getOrDefault("originStartDate", m.get("startDate")));
        s.put("originEndDate", m.getOrDefault("originEndDate", m.get("endDate")));
        return s;
    }

    /** ATTLPassDetail: the passcode's new code (the same when unchanged) and period; Data = the lock. */
    static Object modifyPasscode(Req r) {
        Map<String, Object> m = record(r, "passid");
        String code = r.p("password");
        if (!code.matches("\\d{4,9}")) throw new ApiError(StubServer.BAD_REQUEST, "a passcode has 4 to 9 digits");
        long start = number(r.p("bdate")), end = number(r.p("edate"));
        if (end <= start) throw new ApiError(StubServer.BAD_REQUEST, "the period ends before it starts");
        m.put("keyboardPwd", code);
        m.put("startDate", start);
        m.put("endDate", end);
        return lock(r).toMap(r.store);
    }

    /** ATTLPassDetail: body = TTLockPassState; disabling moves the period into the past, enabling restores it. */
    static Object setPasscodeState(Req r) {
        Map<String, Object> b = r.jsonBody();
        Store.LockBook book = r.store.lockBook(lock(r).uuid);
        for (Map<String, Object> m : book.passcodes) {
            if (String.valueOf(m.get("keyboardPwdId")).equals(String.valueOf(number(b.get("keyboardPwdId"))))) {
                m.putIfAbsent("originStartDate", m.get("startDate"));
                m.putIfAbsent("originEndDate", m.get("endDate"));
                m.put("disable", number(b.get("disable")));
                m.put("startDate", number(b.get("startDate")));
                m.put("endDate", number(b.get("endDate")));
                return null;
            }
        }
        throw new ApiError(StubServer.NOT_FOUND, "no such passcode");
    }

    /**
     * BaseKeySendFragment: an e-key (TTLockKey) of the lock for the account userid (which must
     * exist), named remark, valid from bdate to edate (ms; 0 = permanent, 1 = one-time: an hour
     * from bdate).
     */
    static Object sendKey(Req r) {
        Store.Device d = lock(r);
        Store.User to = r.store.findUser(r.p("userid"));
        if (to == null) throw new ApiError(StubServer.NOT_FOUND, "account does not exist");
        long start = number(r.p("bdate")), end = number(r.p("edate"));
        if (end > 1 && end <= start) throw new ApiError(StubServer.BAD_REQUEST, "the period ends before it starts");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("keyId", r.store.lockRecordIds++);
        m.put("username", to.userId);
        m.put("remarks", r.p("remark"));
        m.put("keyRight", 0);
        m.put("startDate", start);
        m.put("endDate", end);
        m.put("lockId", external(d).get("lockId"));
        m.put("keyStatus", "110401");
        m.put("senderUsername", r.user().userId);
        m.put("date", System.currentTimeMillis());
        r.store.lockBook(d.uuid).keys.add(m);
        return m;
    }

    static Object keyPeriod(Req r) {
        Map<String, Object> m = record(r, "keyid");
        long start = number(r.p("bdate")), end = number(r.p("edate"));
        if (end <= start) throw new ApiError(StubServer.BAD_REQUEST, "the period ends before it starts");
        m.put("startDate", start);
        m.put("endDate", end);
        return m;
    }

    /** ATTLKeys, after the lock reset its e-keys: every key given out is void. Data = the lock. */
    static Object resetKeys(Req r) {
        Store.Device d = lock(r);
        for (Map<String, Object> m : r.store.lockBook(d.uuid).keys) m.put("keyStatus", "110410");
        return d.toMap(r.store);
    }

    /**
     * ATTLICCardAdd, after the lock read the card: an IC card (TTLockICCard) with the number the
     * lock gave, valid from bdate to edate (ms; 0 = permanent). Data = the lock.
     */
    static Object addCard(Req r) {
        Store.Device d = lock(r);
        String number = r.p("cardnumber");
        for (Map<String, Object> m : r.store.lockBook(d.uuid).cards)
            if (number.equals(m.get("cardNumber"))) throw new ApiError(StubServer.ALREADY_EXISTS, "card already added");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cardId", r.store.lockRecordIds++);
        m.put("cardNumber", number);
        m.put("cardName", r.p("cardname"));
        m.put("startDate", number(r.p("bdate")));
        m.put("endDate", number(r.p("edate")));
        m.put("userId", r.user().userId);
        m.put("nickName", r.user().nick);
        m.put("status", 1);
        m.put("createDate", System.currentTimeMillis());
        m.put("lockId", external(d).get("lockId"));
        r.store.lockBook(d.uuid).cards.add(m);
        return d.toMap(r.store);
    }

    /** ATTLFingerprintAdd, after the lock took the finger: body = TTLFingerprint. Data = the lock. */
    static Object addFingerprint(Req r) {
        Store.Device d = lock(r);
        Map<String, Object> b = r.jsonBody();
        String number = UserRoutes.nonEmpty(UserRoutes.str(b.get("FingerprintNumber")), "FingerprintNumber");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("FingerprintId", r.store.lockRecordIds++);
        m.put("FingerprintNumber", number);
        m.put("FingerprintName", UserRoutes.str(b.get("FingerprintName")));
        m.put("FingerprintType", b.getOrDefault("FingerprintType", 1));
        m.put("StartDate", b.getOrDefault("StartDate", 0));
        m.put("EndDate", b.getOrDefault("EndDate", 0));
        m.put("SenderUsername", r.user().userId);
        m.put("CreateDate", System.currentTimeMillis());
        m.put("Status", 1);
        r.store.lockBook(d.uuid).fingerprints.add(m);
        return d.toMap(r.store);
    }

    /** ATTLGatewayBelongsLocks: the locks in the gateway's reach, those in its house. */
    static Object gatewayLocks(Req r) {
        Store.Device g = device(r, Store.TTLGATEWAY);
        List<Object> out = new ArrayList<>();
        for (Store.Device d : r.store.devices.values()) {
            if (d.devType == Store.TTLOCK && !Store.NO_HOUSE.equals(g.hid) && g.hid.equals(d.hid)) out.add(d.toMap(r.store));
        }
        return out;
    }

    /** ATTLOperationLogs: a page (pageIdx from 1, pageSize rows) of the lock's log, newest first. */
    static Object logs(Req r) {
        r.path.put("pageno", String.valueOf(r.query.getOrDefault("pageIdx", "1")));
        r.path.put("pagesize", String.valueOf(r.query.getOrDefault("pageSize", "20")));
        return page(r, r.store.lockBook(lock(r).uuid).logs);
    }

    /**
     * ATTLLockTime: the lock's clock as the server knows it, from the last record the lock logged
     * (its time against the server's); sync = the server sets the clock through the gateway.
     * Expand = the JSON text {"date": ms}.
     */
    static Object date(Req r, boolean sync) {
        Store.Device d = lock(r);
        long offset = 0;
        if (sync) d.fields.put("ClockSynced", System.currentTimeMillis());
        for (Map<String, Object> m : r.store.lockBook(d.uuid).logs) {
            long serverDate = number(m.get("serverDate"));
            if (serverDate > number(d.fields.getOrDefault("ClockSynced", 0L)))
                offset = number(m.get("lockDate")) - serverDate;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("date", System.currentTimeMillis() + offset);
        return new Reply(d.toMap(r.store), Json.write(out));
    }

    /** ATTLAdminPass: the lock's new admin passcode (4 to 9 digits). Data = the lock. */
    static Object adminPasscode(Req r) {
        Store.Device d = lock(r);
        String code = r.p("password");
        if (!code.matches("\\d{4,9}")) throw new ApiError(StubServer.BAD_REQUEST, "a passcode has 4 to 9 digits");
        external(d).put("adminPwd", code);
        external(d).put("noKeyPwd", code);
        return d.toMap(r.store);
    }


    /** The lock's new data after the lock changed (admin code, passcodes reset, remote unlock). */
    @SuppressWarnings("unchecked")
    static Object updateLockData(Req r) {
        Store.Device d = lock(r);
        String lockData = UserRoutes.nonEmpty(UserRoutes.str(r.jsonBody().get("LockData")), "LockData");
        setLockData(d, lockData, (Map<String, Object>) Json.read(lockData));
        return d.toMap(r.store);
    }

    /** Passage (auto-lock off) mode as the settings switch sets it. */
    static Object passageMode(Req r, int on) {
        Store.Device d = lock(r);
        d.fields.put("PassageMode", on);
        return d.toMap(r.store);
    }

    /** The settings' reset row: the lock's passcodes go, as the app's hint (clearing passcodes) says. */
    static Object resetPasscodes(Req r) {
        Store.Device d = lock(r);
        r.store.lockBook(d.uuid).passcodes.clear();
        return d.toMap(r.store);
    }

    /**
     * The lock rows' sync icon: the lock with Lockpassnum (LockPassInfo), its passcodes counted by
     * keyboardPwdType: 2 permanent, 1 one-time, the rest (timed, erase, cyclic) valid for a period.
     */
    static Object passcodeCounts(Req r) {
        Store.Device d = lock(r);
        int[] n = new int[3];
        for (Map<String, Object> m : r.store.lockBook(d.uuid).passcodes) {
            long type = number(m.get("keyboardPwdType"));
            n[type == 2 ? 0 : type == 1 ? 1 : 2]++;
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("PermanentPassNo", n[0]);
        info.put("SinglePassNo", n[1]);
        info.put("TimedPassNo", n[2]);
        Map<String, Object> out = d.toMap(r.store);
        out.put("Lockpassnum", info);
        return out;
    }

    /**
     * ATTLSetting's battery row: the level the lock gave (?quantity=; -1 when the lock was out of
     * reach) becomes the lock's. Data = the lock's level.
     */
    @SuppressWarnings("unchecked")
    static Object battery(Req r) {
        Store.Device d = lock(r);
        int level = (int) number(r.query.getOrDefault("quantity", "-1"));
        if (level >= 0) {
            external(d).put("electricQuantity", level);
            ((Map<String, Object>) d.fields.get("Expand")).put("electricQuantity", level);
        }
        return external(d).get("electricQuantity");
    }

    /** ATTLSetting's bound meter: the meter {meter}, which I may use (MeterRoutes.meter). Data = the lock. */
    static Object bindMeter(Req r) {
        Store.Device d = lock(r);
        MeterRoutes.associated(r, d);
        return d.toMap(r.store);
    }

    /**
     * FirmwareUpgrader: whether the lock runs the newest firmware (stub/firmware). The server knows
     * the version of the lock data, or the one the last recheck recorded; while that is older than
     * the newest, the lock may have been upgraded since, so the answer is 2 (unknown) and the app
     * reads the lock's version for a recheck. Data = the lock; Expand = the JSON text of FirmwareDto.
     */
    static Object upgradeCheck(Req r) {
        Store.Device d = lock(r);
        Object known = d.fields.getOrDefault("FirmwareRevision", external(d).get("lockVersion"));
        return firmware(r, d, known, r.store.newestLockFirmware == null || r.store.newestLockFirmware.equals(known) ? 0 : 2);
    }

    /** Body {LockData: the lock's system info as the JSON text of its modelNum, hardwareRevision, firmwareRevision}. */
    @SuppressWarnings("unchecked")
    static Object upgradeRecheck(Req r) {
        Store.Device d = lock(r);
        Object info = Json.read(UserRoutes.nonEmpty(UserRoutes.str(r.jsonBody().get("LockData")), "LockData"));
        String revision = info instanceof Map ? UserRoutes.str(((Map<String, Object>) info).get("firmwareRevision")) : null;
        d.fields.put("FirmwareRevision", UserRoutes.nonEmpty(revision, "firmwareRevision"));
        return firmware(r, d, revision, r.store.newestLockFirmware == null || r.store.newestLockFirmware.equals(revision) ? 0 : 1);
    }

    static Reply firmware(Req r, Store.Device d, Object revision, int needUpgrade) {
        Map<String, Object> newest = new LinkedHashMap<>();
        newest.put("firmwareRevision", r.store.newestLockFirmware);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("needUpgrade", needUpgrade);
        out.put("firmwareRevision", revision);
        out.put("firmwareInfo", newest);
        return new Reply(d.toMap(r.store), Json.write(out));
    }

    /** ATTLSetting: the lock's gateway becomes my gateway term cid (v2/term/getAll). */
    static Object switchGateway(Req r) {
        Store.Device d = lock(r);
        Store.Device gateway = AddDeviceRoutes.gateway(r, r.query.get("cid"));
        d.fields.put("Cid", gateway.fields.get("Cid"));
        d.fields.put("CCode", gateway.pcode);
        return null;
    }
}
