// Stand-in of the app's HTTP server for this project: the real server commands meters and locks in
// the field and is not rebuilt here. This file holds the stand-in's own control routes under
// /stub/; the app never calls them, tests and curl do.
package stubserver;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

import java.math.BigDecimal;
import java.util.Map;

final class ControlRoutes {

    private ControlRoutes() {}

    static void register(StubServer s) {
        // What the real server would have sent by SMS or drawn in the captcha image.
        s.route("GET", "stub/code/{phoneOrVid}", r -> {
            String c = r.store.codeFor(r.p("phoneOrVid"));
            if (c == null) throw new ApiError(StubServer.NOT_FOUND, "no pending code");
            return c;
        });
        // Body {MsgType, Title, Content, PosterImagePath}: a system notice for every account.
        s.route("POST", "stub/sysmessage", ControlRoutes::addNotice);
        // Body {mac: signal, ...}: the routers gateway {cid} found when it scanned.
        s.route("POST", "stub/scanmac/{cid}", r -> {
            Map<String, Integer> found = new java.util.LinkedHashMap<>();
            for (Map.Entry<String, Object> e : r.jsonBody().entrySet()) found.put(e.getKey(), ((Number) e.getValue()).intValue());
            r.store.routerScans.put(r.p("cid"), found);
            return null;
        });
        // Body {Residualpower, Alarmpower, Balance, Bills, ...}: what house {hid}'s national-grid
        // meter and bills report (ReportRoutes reads them).
        s.route("POST", "stub/gridmeter/{hid}", r -> {
            Store.House h = r.store.houses.get(r.p("hid"));
            if (h == null) throw new ApiError(StubServer.NOT_FOUND, "house does not exist");
            h.fields.putAll(r.jsonBody());
            return h.toMap();
        });
        // Every token becomes invalid, so the next call answers 1018.
        s.route("POST", "stub/expire-sessions", r -> {
            r.store.expireSessions();
            return null;
        });
        // Body {Field: value, Expand: {...}, Param: {...}}: what a meter in the field reported.
        s.route("PUT", "stub/device/{devid}", r -> {
            Store.Device d = r.store.devices.get(r.p("devid"));
            if (d == null) throw new ApiError(StubServer.NOT_FOUND, "device does not exist");
            r.store.report(d, r.jsonBody());
            return d.toMap(r.store);
        });
        // Body: a record of a meter as the field reports it, e.g. a reading {Date, allpower, tip,
        // peak, usually, valley}; kind as in Store.meterRecords.
        s.route("POST", "stub/meter/{kind}/{devid}", r -> {
            if (r.store.devices.get(r.p("devid")) == null) throw new ApiError(StubServer.NOT_FOUND, "device does not exist");
            return r.store.addMeterRecord(r.p("kind"), r.p("devid"), r.jsonBody());
        });
        // Body {LockCode, LockId}: an NB lock that reports in the field, not yet bound.
        s.route("POST", "stub/nblock", r -> {
            Map<String, Object> b = r.jsonBody();
            r.store.addNbLock(UserRoutes.nonEmpty(UserRoutes.str(b.get("LockCode")), "LockCode"), UserRoutes.str(b.get("LockId")));
            return null;
        });
        // Body {EventType} (a DoorEvent code, e.g. PWD_OPEN_DOOR): what the bound NB lock reports.
        s.route("POST", "stub/nblock/{lockCode}/event", r -> {
            Store.NbLock l = r.store.nbLocks.get(r.p("lockCode"));
            if (l == null || l.device == null) throw new ApiError(StubServer.NOT_FOUND, "no such bound lock");
            r.store.nbEvent(l, UserRoutes.nonEmpty(UserRoutes.str(r.jsonBody().get("EventType")), "EventType"), null);
            return null;
        });
        // A tenant paid {money} into the wallet of account {userid} (a recharge record).
        s.route("POST", "stub/recharge/{userid}/{money}", r -> r.store.addRecharge(account(r), new BigDecimal(r.p("money")), "stub"));
        // The platform bills {userid} a service fee of {money}; till it is paid its calls answer 655384.
        s.route("POST", "stub/servicefee/{userid}/{money}", r -> {
            Store.Wallet w = r.store.wallet(account(r));
            w.feeOwed = new BigDecimal(r.p("money"));
            return w.feeOwed;
        });
        // {userid} bought {num} SMS notices through the WeChat mini-program.
        s.route("POST", "stub/smsrecharge/{userid}/{num}", r -> r.store.addSmsRecharge(account(r), SysMessageRoutes.number(r.p("num")), 0));
        // Body FinancialAccountDto {MerchantName, ContactMobile, ContactName, Address, BankCardNo, BankCertName}:
        // a merchant account {id} of the financial system.
        s.route("POST", "stub/merchant/{id}", r -> {
            r.store.merchants.put(r.p("id"), new java.util.LinkedHashMap<>(r.jsonBody()));
            return r.p("id");
        });
        // The review of {userid}'s withdraw account info ends: WiasStatus 3 approved, 4 rejected.
        s.route("POST", "stub/client/{userid}/{status}", r -> {
            Store.Wallet w = r.store.wallet(account(r));
            if (w.client == null) throw new ApiError(StubServer.NOT_FOUND, "no withdraw account info");
            w.client.put("Status", SysMessageRoutes.number(r.p("status")));
            return w.client;
        });
        // Body {CustCode, Nid, DevType, Param}: a meter or gateway in the field, bound to no one
        // (a node has a node id, Nid; Param as com.cyrato.ammeter.db2.entity.Device.Param).
        s.route("POST", "stub/device", ControlRoutes::addFieldDevice);
        s.route("PUT", "stub/terminal/{cid}", ControlRoutes::terminal);
        // A release of the app: body its APK; query must=1 (forced update), desc (what is new).
        s.route("POST", "stub/release/{version}", HelpRoutes::addRelease);
        // The lock maker offers a newer firmware {version} (FirmwareUpgrader checks against it).
        s.route("POST", "stub/firmware/{version}", r -> r.store.newestLockFirmware = r.p("version"));
        // A gateway firmware release {version} (AConInfo offers gateways the newer ones).
        s.route("POST", "stub/termfirmware/{version}", r -> r.store.termFirmware.add(Map.of("Ver", Long.parseLong(r.p("version")))));
    }

    private static Store.User account(Req r) {
        Store.User u = r.store.findUser(r.p("userid"));
        if (u == null) throw new ApiError(StubServer.NOT_FOUND, "account does not exist");
        return u;
    }

    static Object addFieldDevice(Req r) {
        Map<String, Object> b = r.jsonBody();
        Store.Device d = r.store.addFieldDevice(UserRoutes.nonEmpty(UserRoutes.str(b.get("CustCode")), "CustCode"),
                UserRoutes.str(b.get("Nid")), SysMessageRoutes.number(String.valueOf(b.get("DevType"))));
        if (b.get("Param") != null) d.fields.put("Param", b.get("Param"));
        return d.toMap(r.store);
    }

    /** Body {Field: value, Local: {...}, Param: {...}}: a gateway (Terminal) as it reported; UserId = its owner. */
    static Object terminal(Req r) {
        Map<String, Object> t = r.store.terminals.computeIfAbsent(r.p("cid"), k -> new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER));
        t.putAll(r.jsonBody());
        t.put("Cid", r.p("cid"));
        return t;
    }

    static Object addNotice(Req r) {
        Map<String, Object> b = r.jsonBody();
        Object type = b.get("MsgType");
        int msgType = type instanceof BigDecimal ? ((BigDecimal) type).intValue()
                : type == null ? 0 : Integer.parseInt(type.toString());
        return r.store.addNotice(msgType, UserRoutes.str(b.get("Title")), UserRoutes.str(b.get("Content")),
                UserRoutes.str(b.get("PosterImagePath"))).toMap();
    }
}
