// Stand-in of the app's HTTP server for this project: the real server commands meters and locks in
// the field and is not rebuilt here. This file answers the reports, the alarm meters and their
// payment records, and the national-grid warnings, computed from the store.
package stubserver;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Raw;
import stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Routes under report/, device/lock/electric/stats, paymentwarning/, balance/, files/paymentrecord,
 * house/paymentrecord, house/alipay/, house/itsbalance, house/device/{devid}/{hid} and
 * terminal/scanmac. A device's state is what its meter reported (Store.Device: status, lastData;
 * fields Balance, Price, Value 0 = switched off, External {Stay, Name, Phone, electricQuantity});
 * a house's national-grid meter and bills are in its fields (Ammeterno, Ammeterinc, Payway,
 * Residualpower, Alarmpower; the bill's Balance, Charge_mode, Amount, Bill_fines; Bills).
 */
final class ReportRoutes {

    static final int AMMETER = 64;

    private ReportRoutes() {}

    static void register(StubServer s) {
        s.route("GET", "report/negativedevice/{userId}", r -> devices(r, 0, Integer.MAX_VALUE, d -> number(d.fields.get("Balance")) < 0));
        s.route("GET", "device/lock/electric/stats/{level}", r -> devices(r, 0, Integer.MAX_VALUE,
                d -> d.devType == Store.TTLOCK && number(external(d).get("electricQuantity")) <= SysMessageRoutes.number(r.p("level"))));
        s.route("GET", "report/onlinenodatahour/{hour}/{page}/{size}", r -> devices(r, page(r), size(r), noData(r)));
        s.route("GET", "report/offlinehour/count/{hours}", r -> devices(r, 0, Integer.MAX_VALUE, offline(r, "hours")).size());
        s.route("GET", "report/offlinehour/{hours}/{page}/{size}", r -> devices(r, page(r), size(r), offline(r, "hours")));
        s.route("GET", "report/offdevide/count", r -> devices(r, 0, Integer.MAX_VALUE, ReportRoutes::switchedOff).size());
        s.route("GET", "report/offdevide/{page}/{size}", r -> devices(r, page(r), size(r), ReportRoutes::switchedOff));
        s.route("GET", "report/vacant/{page}/{size}", r -> devices(r, page(r), size(r),
                d -> d.devType == AMMETER && !Store.NO_HOUSE.equals(d.hid) && !Boolean.TRUE.equals(external(d).get("Stay"))));
        s.route("GET", "report/arrears", r -> arrears(r, d -> true));
        s.route("GET", "report/arrears/all", r -> arrears(r, d -> !switchedOff(d)));
        s.route("GET", "paymentwarning/theDayRecord/{page}/{size}", ReportRoutes::alarmPage);
        s.route("GET", "paymentwarning/theDayRecord/{key}", ReportRoutes::alarmSearch);
        s.route("POST", "balance/paymentrecord", ReportRoutes::addPayment);
        s.route("POST", "files/paymentrecord/{pid}", ReportRoutes::uploadPhotos);
        s.route("DELETE", "files/paymentrecord/{pid}/{key}", ReportRoutes::deletePhoto);
        s.route("GET", "files/paymentrecord/{pid}/{key}", r -> {
            Store.Payment p = r.store.payments.get(r.p("pid"));
            return new Raw("image/jpeg", p == null ? null : p.picBytes.get(r.p("key")));
        });
        s.route("GET", "house/paymentrecord/{hid}", ReportRoutes::payments);
        s.route("GET", "house/alipay/warn/{bid}/{size}/{warnvalue}", ReportRoutes::gridWarnings);
        s.route("GET", "house/itsbalance/{hid}", ReportRoutes::gridRemain);
        s.route("GET", "balance/nationalbalance/{hid}", ReportRoutes::gridPayments);
        s.route("PUT", "house/alipay/instbill/{hid}/{type}", ReportRoutes::gridBills);
        s.route("PUT", "house/device/{devid}/{hid}", ReportRoutes::moveToHouse);
        s.route("PUT", "terminal/scanmac/{cid}", r -> {
            r.user();
            r.store.routerScans.putIfAbsent(r.p("cid"), new LinkedHashMap<>());
            return null;
        });
        s.route("GET", "terminal/scanmac/{cid}", r -> {
            r.user();
            return new LinkedHashMap<>(r.store.routerScans.getOrDefault(r.p("cid"), Map.of()));
        });
    }

    static Store.House myHouse(Req r) {
        Store.House h = r.store.houses.get(r.p("hid"));
        if (h == null || !h.userId.equals(r.user().userId)) throw new ApiError(StubServer.NOT_FOUND, "house does not exist");
        return h;
    }

    /** ANationalElecBalance header: NationalElecRemain of the house's grid meter. */
    static Object gridRemain(Req r) {
        Store.House h = myHouse(r);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("balancePower", UserRoutes.str(h.fields.get("Residualpower")));
        m.put("btime", UserRoutes.str(h.fields.get("Lasttime")));
        m.put("message", h.title);
        m.put("daypower", UserRoutes.str(h.fields.get("Daypower")));
        return m;
    }

    /** ANationalElecBalance list: the house's payment records as List<NationalElecBalance>. */
    static Object gridPayments(Req r) {
        Store.House h = myHouse(r);
        List<Object> out = new ArrayList<>();
        for (Store.Payment p : r.store.payments.values()) {
            if (!p.hid.equals(h.uuid)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Uuid", p.uuid);
            m.put("Hid", h.uuid);
            m.put("Addr", r.store.addressOf(h));
            for (String f : new String[]{"Ammeterno", "Ammeterinc", "Paytype", "PayWorker", "PayRemarks"}) m.put(f, p.fields.get(f));
            m.put("Balance", p.fields.get("PayLeave"));
            m.put("ReadingTime", p.fields.get("ReadingTime"));
            out.add(0, m);
        }
        return out;
    }

    /** ANationalBill: the house's grid bills (field Bills: [{Type, Bill_key, Amount, ...}]) of {type}. */
    static Object gridBills(Req r) {
        Store.House h = myHouse(r);
        List<Object> out = new ArrayList<>();
        for (Object b : h.fields.get("Bills") instanceof List ? (List<?>) h.fields.get("Bills") : List.of()) {
            if (b instanceof Map && r.p("type").equals(((Map<?, ?>) b).get("Type"))) out.add(b);
        }
        return out;
    }

    /** AMoveUngroupDevice2House: my device {devid} moves into my house {hid}. */
    static Object moveToHouse(Req r) {
        Store.House h = myHouse(r);
        Store.Device d = r.store.devices.get(r.p("devid"));
        if (d == null || !d.userId.equals(h.userId)) throw new ApiError(StubServer.NOT_FOUND, "device does not exist");
        d.hid = h.uuid;
        return null;
    }

    /** Page {page} (from 0) of {size} of my devices that pass the test, as List<Device>. */
    static List<Object> devices(Req r, int page, int size, Predicate<Store.Device> test) {
        Store.User u = r.user();
        List<Object> out = new ArrayList<>();
        int skip = page * size;
        for (Store.Device d : r.store.devices.values()) {
            if (!d.userId.equals(u.userId) || !test.test(d) || skip-- > 0) continue;
            if (out.size() < size) out.add(d.toMap(r.store));
        }
        return out;
    }

    /** As report/onlinenodatahour/count: online devices of ?devtype= silent for {hour} hours. */
    static Predicate<Store.Device> noData(Req r) {
        long since = System.currentTimeMillis() - SysMessageRoutes.number(r.p("hour")) * 3600_000L;
        String type = r.query.get("devtype");
        return d -> d.status == 0 && d.lastData < since && (type == null || type.equals(String.valueOf(d.devType)));
    }

    /** Offline devices whose last data is older than {hours} hours. */
    static Predicate<Store.Device> offline(Req r, String hours) {
        long since = System.currentTimeMillis() - SysMessageRoutes.number(r.p(hours)) * 3600_000L;
        return d -> d.status == 1 && d.lastData < since;
    }

    static boolean switchedOff(Store.Device d) {
        return d.fields.get("Value") != null && number(d.fields.get("Value")) == 0;
    }

    /** My meters with a balance below zero, as List<ArrearsDevice>. */
    static Object arrears(Req r, Predicate<Store.Device> test) {
        Store.User u = r.user();
        List<Object> out = new ArrayList<>();
        for (Store.Device d : r.store.devices.values()) {
            if (!d.userId.equals(u.userId) || !(number(d.fields.get("Balance")) < 0) || !test.test(d)) continue;
            Map<String, Object> ext = external(d);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("devid", d.uuid);
            m.put("title", d.title);
            m.put("addr", d.toMap(r.store).get("Addr"));
            m.put("name", ext.get("Name"));
            m.put("phone", ext.get("Phone"));
            m.put("ccode", d.fields.get("CCode"));
            m.put("pcode", d.pcode);
            m.put("price", number(d.fields.get("Price")));
            m.put("surplus", number(d.fields.get("Balance")));
            out.add(m);
        }
        return out;
    }

    /** AAlarmDevice: page {page} (from 1) of my houses whose grid meter is below its alarm power. */
    static Object alarmPage(Req r) {
        List<Object> all = alarms(r, null);
        int page = Math.max(1, SysMessageRoutes.number(r.p("page"))), size = size(r);
        return new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
    }

    /** AAlarmDevice search: the alarms whose house title, address or meter number holds {key}. */
    static Object alarmSearch(Req r) {
        return alarms(r, r.p("key").toLowerCase(Locale.ROOT));
    }

    /** List<AlarmDevice>; Status 1 once a payment was recorded for the house since it was set. */
    static List<Object> alarms(Req r, String key) {
        Store.User u = r.user();
        List<Object> out = new ArrayList<>();
        for (Store.House h : r.store.houses.values()) {
            if (!h.userId.equals(u.userId) || h.fields.get("Residualpower") == null
                    || !(number(h.fields.get("Residualpower")) < number(h.fields.get("Alarmpower")))) continue;
            String addr = r.store.addressOf(h);
            String text = (h.title + " " + addr + " " + h.fields.get("Ammeterno")).toLowerCase(Locale.ROOT);
            if (key != null && !text.contains(key)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            for (String f : new String[]{"Ammeterno", "Ammeterinc", "Payway", "Residualpower", "Alarmpower", "Balancepower", "Allpower"})
                m.put(f, h.fields.get(f));
            m.put("Uuid", h.uuid);
            m.put("Hid", h.uuid);
            m.put("HTitle", h.title);
            m.put("Addr", addr);
            m.put("Nick", u.nick);
            String paid = null;
            for (Store.Payment p : r.store.payments.values()) if (p.hid.equals(h.uuid)) paid = UserRoutes.str(p.fields.get("PayTime"));
            m.put("Status", paid == null ? 0 : 1);
            m.put("BeginDate", paid);
            m.put("Content", h.title + ": " + h.fields.get("Residualpower") + " kWh left");
            out.add(m);
        }
        return out;
    }

    /** APaymentRecordInfo: body = PaymentRecordDTO for a house of mine; Data = the saved record. */
    static Object addPayment(Req r) {
        Store.User u = r.user();
        Map<String, Object> b = r.jsonBody();
        Store.House h = r.store.houses.get(UserRoutes.str(b.get("Hid")));
        if (h == null || !h.userId.equals(u.userId)) throw new ApiError(StubServer.NOT_FOUND, "house does not exist");
        if (b.get("PayMoney") == null) throw new ApiError(StubServer.BAD_REQUEST, "PayMoney is required");
        Store.Payment p = new Store.Payment();
        p.uuid = UUID.randomUUID().toString().replace("-", "");
        p.hid = h.uuid;
        for (Map.Entry<String, Object> e : b.entrySet()) if (e.getValue() != null) p.fields.put(e.getKey(), e.getValue());
        p.fields.put("Userid", u.userId);
        r.store.payments.put(p.uuid, p);
        return p.toMap();
    }

    static Store.Payment payment(Req r) {
        Store.Payment p = r.store.payments.get(r.p("pid"));
        Store.House h = p == null ? null : r.store.houses.get(p.hid);
        if (h == null || !h.userId.equals(r.user().userId)) throw new ApiError(StubServer.NOT_FOUND, "payment record does not exist");
        return p;
    }

    /** Multipart parts "file" added to the record's photos; Data = the record. */
    static Object uploadPhotos(Req r) {
        Store.Payment p = payment(r);
        List<byte[]> files = HouseRoutes.parts(r, "file");
        if (files.isEmpty()) throw new ApiError(StubServer.BAD_REQUEST, "no file part");
        for (byte[] f : files) {   // names without a dot: the app tells picked files by their dot
            String name = UUID.randomUUID().toString().replace("-", "");
            p.pics.add(name);
            p.picBytes.put(name, f);
        }
        return p.toMap();
    }

    static Object deletePhoto(Req r) {
        Store.Payment p = payment(r);
        if (!p.pics.remove(r.p("key"))) throw new ApiError(StubServer.NOT_FOUND, "no such photo");
        p.picBytes.remove(r.p("key"));
        return null;
    }

    /** DPaymentSelect, APaymentRecord: the house's payment records, newest first. */
    static Object payments(Req r) {
        Store.House h = myHouse(r);
        List<Object> out = new ArrayList<>();
        for (Store.Payment p : r.store.payments.values()) if (p.hid.equals(h.uuid)) out.add(0, p.toMap());
        return out;
    }

    /**
     * ANationalElecWarning: List<NationalElecWarning> of my houses with a grid balance below
     * {warnvalue}, {size} at a time after the house {bid} ("00" = from the start).
     */
    static Object gridWarnings(Req r) {
        Store.User u = r.user();
        float limit;
        try {
            limit = Float.parseFloat(r.p("warnvalue"));
        } catch (NumberFormatException e) {
            throw new ApiError(StubServer.BAD_REQUEST, "not a number: " + r.p("warnvalue"));
        }
        List<Object> out = new ArrayList<>();
        boolean after = "00".equals(r.p("bid"));
        for (Store.House h : r.store.houses.values()) {
            if (!after) {
                after = h.uuid.equals(r.p("bid"));
                continue;
            }
            if (!h.userId.equals(u.userId) || h.fields.get("Balance") == null || !(number(h.fields.get("Balance")) < limit)) continue;
            if (out.size() == size(r)) break;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Uuid", h.uuid);
            m.put("owner_name", h.fields.get("Ammeterownername"));
            m.put("charge_mode", UserRoutes.str(h.fields.get("Charge_mode")));
            m.put("balance", number(h.fields.get("Balance")));
            m.put("amount", UserRoutes.str(h.fields.get("Amount")));
            m.put("bill_fines", UserRoutes.str(h.fields.get("Bill_fines")));
            m.put("addr", r.store.addressOf(h));
            out.add(m);
        }
        return out;
    }

    static Map<String, Object> external(Store.Device d) {
        return MeterRoutes.sub(d, "External");
    }

    static double number(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        try {
            return o == null ? 0 : Double.parseDouble(o.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int page(Req r) {
        return SysMessageRoutes.number(r.p("page"));
    }

    static int size(Req r) {
        return Math.max(1, SysMessageRoutes.number(r.p("size")));
    }
}
