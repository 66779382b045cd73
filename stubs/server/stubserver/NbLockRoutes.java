// Stand-in of the app's HTTP server for this project: the real server commands meters and locks in
// the field and is not rebuilt here. This file answers the NB (cloud) lock routes of
// app.lock2.LockApi: binding a lock that reports in the field (Store.addNbLock), its passwords,
// events, rename, unbind and reset, and the account of the lock platform.
package stubserver;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Routes under /nblock, and PUT device (rename). */
final class NbLockRoutes {

    private NbLockRoutes() {}

    static void register(StubServer s) {
        s.route("GET", "nblock/account/query", r -> r.store.nbAccounts.get(r.user().uuid));
        s.route("POST", "nblock/account/bind", NbLockRoutes::bindAccount);
        s.route("POST", "nblock/account/unbind", NbLockRoutes::unbindAccount);
        s.route("GET", "nblock/device/syncalllock", NbLockRoutes::syncAll);
        s.route("POST", "nblock/device/bind", NbLockRoutes::bind);
        s.route("POST", "nblock/device/update/{devid}", r -> lock(r).device.toMap(r.store));
        s.route("POST", "nblock/device/unbind/{devid}", NbLockRoutes::unbind);
        s.route("POST", "nblock/device/reset/{devid}", NbLockRoutes::reset);
        s.route("POST", "nblock/device/pass/querylist/{devid}", r -> page(r, lock(r).passes, false));
        s.route("POST", "nblock/device/pass/create/{devid}", NbLockRoutes::createPass);
        s.route("POST", "nblock/device/pass/delete/{devid}", NbLockRoutes::deletePass);
        s.route("POST", "nblock/device/log/event/{devid}", r -> page(r, lock(r).events, true));
    }

    /** The NB lock of mine bound as {devid}. */
    static Store.NbLock lock(Req r) {
        Store.User u = r.user();
        Store.NbLock l = r.store.nbLockOf(r.p("devid"));
        if (l == null || !l.device.userId.equals(u.userId)) throw new ApiError(StubServer.NOT_FOUND, "lock does not exist");
        return l;
    }

    /** AYDNBAccountMgr: body account, accessKeyId, accessKeySecret; Data = AccountData. */
    static Object bindAccount(Req r) {
        Store.User u = r.user();
        Map<String, Object> b = r.jsonBody();
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("Uuid", u.uuid);
        a.put("UserId", u.userId);
        a.put("Account", UserRoutes.nonEmpty(UserRoutes.str(b.get("account")), "account"));
        a.put("AccessKeyID", UserRoutes.nonEmpty(UserRoutes.str(b.get("accessKeyId")), "accessKeyId"));
        a.put("AccessKeySecret", UserRoutes.nonEmpty(UserRoutes.str(b.get("accessKeySecret")), "accessKeySecret"));
        r.store.nbAccounts.put(u.uuid, a);
        return a;
    }

    static Object unbindAccount(Req r) {
        if (r.store.nbAccounts.remove(r.user().uuid) == null) throw new ApiError(StubServer.NOT_FOUND, "no lock platform account");
        return null;
    }

    /** The refresh of AYDNBAccountMgr: the platform's locks of a bound account, as Devices. */
    static Object syncAll(Req r) {
        Store.User u = r.user();
        if (!r.store.nbAccounts.containsKey(u.uuid)) throw new ApiError(StubServer.NOT_FOUND, "no lock platform account");
        List<Object> out = new ArrayList<>();
        for (Store.NbLock l : r.store.nbLocks.values())
            if (l.device != null && l.device.userId.equals(u.userId)) out.add(l.device.toMap(r.store));
        return out;
    }

    /** LockBindFragment: body Hid, LockCode, Remark, LockVersion; the lock must report in the field, unbound. */
    static Object bind(Req r) {
        Store.User u = r.user();
        Map<String, Object> b = r.jsonBody();
        String code = UserRoutes.nonEmpty(UserRoutes.str(b.get("LockCode")), "lock code");
        Store.NbLock l = r.store.nbLocks.get(code);
        if (l == null) throw new ApiError(StubServer.NOT_FOUND, "no such lock: " + code);
        if (l.device != null) throw new ApiError(StubServer.ALREADY_EXISTS, "lock is already bound");
        String hid = UserRoutes.str(b.get("Hid"));
        Store.House h = hid == null || hid.isEmpty() ? null : r.store.houses.get(hid);
        if (h == null && hid != null && !hid.isEmpty() || h != null && !h.userId.equals(u.userId))
            throw new ApiError(StubServer.NOT_FOUND, "house does not exist");
        return r.store.bindNbLock(l, u.userId, hid, UserRoutes.str(b.get("Remark")), UserRoutes.str(b.get("LockVersion"))).toMap(r.store);
    }

    /** AYDNBLockSetting unbind: the device goes, with its passwords and events; the lock is free again. */
    static Object unbind(Req r) {
        Store.NbLock l = lock(r);
        r.store.devices.remove(l.device.uuid);
        l.device = null;
        l.passes.clear();
        l.events.clear();
        return null;
    }

    /** AYDNBLockSetting delete: the lock back to factory state, without its passwords. */
    static Object reset(Req r) {
        Store.NbLock l = lock(r);
        l.passes.clear();
        r.store.nbEvent(l, "RESTORE_FACTORY", null);
        return null;
    }

    /** Body pageNum (from 0), pageSize: that page of the list, newest first when newestFirst. */
    static Object page(Req r, List<Map<String, Object>> all, boolean newestFirst) {
        Map<String, Object> b = r.jsonBody();
        int page = SysMessageRoutes.number(String.valueOf(b.get("pageNum"))), size = SysMessageRoutes.number(String.valueOf(b.get("pageSize")));
        List<Object> out = new ArrayList<>();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++)
            out.add(all.get(newestFirst ? all.size() - 1 - i : i));
        return out;
    }

    /** AYDNBLockPassAdd: body lockId, keyMethod, type, password, startTime, endTime, remark, phone; Data = PassData. */
    static Object createPass(Req r) {
        Store.NbLock l = lock(r);
        Map<String, Object> b = r.jsonBody();
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("Uuid", UUID.randomUUID().toString().replace("-", ""));
        p.put("DevId", l.device.uuid);
        p.put("LockId", l.lockId);
        p.put("LockCode", l.lockCode);
        p.put("PasswordId", l.nextPassId++);
        p.put("Password", UserRoutes.nonEmpty(UserRoutes.str(b.get("password")), "password"));
        p.put("KeyMethod", UserRoutes.str(b.get("keyMethod")));
        p.put("Type", UserRoutes.str(b.get("type")));
        p.put("Remark", UserRoutes.str(b.get("remark")));
        p.put("StartTime", UserRoutes.str(b.get("startTime")));
        p.put("EndTime", UserRoutes.str(b.get("endTime")));
        p.put("SendStatus", 0);
        l.passes.add(p);
        r.store.nbEvent(l, "API_PWD_ADD_SUC", p);
        return p;
    }

    /** AYDNBPasses: body passwordId, keyMethod. */
    static Object deletePass(Req r) {
        Store.NbLock l = lock(r);
        String id = UserRoutes.str(r.jsonBody().get("passwordId"));
        for (Map<String, Object> p : l.passes) {
            if (String.valueOf(p.get("PasswordId")).equals(id)) {
                l.passes.remove(p);
                r.store.nbEvent(l, "API_PWD_DEL_SUC", p);
                return null;
            }
        }
        throw new ApiError(StubServer.NOT_FOUND, "password does not exist");
    }
}
