// Stand-in of the app's HTTP server for this project: the real server commands meters and locks in
// the field and is not rebuilt here. This file answers a meter's records, readings, usage and
// tariffs (the screens reached from a meter's detail page). Readings, costs, demand and collected
// fees come from the field: tests add them through POST /stub/meter/{kind}/{devid}; check-ins,
// recharges and commands are the ones the app made (MeterRoutes).
package stubserver;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/** Routes of a meter's records (readings, check-ins, recharges, logs, costs, demand, fees) and tariffs. */
final class MeterRecordRoutes {

    private MeterRecordRoutes() {}

    static void register(StubServer s) {
        s.route("GET", "device/ammeter/report/{devid}/{start}/{end}", r -> inRange(r, "report", "Date", false, true));
        s.route("GET", "device/ammeter/reportsummary/{devid}/{start}/{end}/{type}", r -> inRange(r, "report", "Date", true, true));
        s.route("GET", "account/addup/{devid}", MeterRecordRoutes::addup);
        s.route("GET", "device/ammeter/room/{devid}/{start}/{end}", MeterRecordRoutes::stays);
        s.route("PUT", "device/ammeter/appendremark/{roomid}", MeterRecordRoutes::appendRemark);
        s.route("GET", "account/rechargeroom/{roomid}", MeterRecordRoutes::roomRecharges);
        s.route("GET", "logger/paging/{devid}/{page}/{size}", MeterRecordRoutes::operateLogs);
        s.route("GET", "expenseowner/{devid}/{start}/{end}", r -> inRange(r, "expense", "Date", false, true));
        s.route("GET", "device/ammeterdemand/{devid}/{start}/{end}", r -> inRange(r, "demand", "Date", false, true));
        s.route("GET", "v2/fee4device/{devid}/{page}/{size}", r -> page(r, "fee", 1));
        s.route("PUT", "device/ammeter/changetype/{devid}/{type}", MeterRecordRoutes::changeType);
        // step tariffs
        s.route("GET", "user/stepTariff/list/{page}/{size}", MeterRecordRoutes::templates);
        s.route("GET", "user/stepTariff/detail/{id}", r -> template(r).toMap());
        s.route("POST", "user/stepTariff/create", r -> saveTemplate(r, null));
        s.route("PUT", "user/stepTariff/modify/{id}", r -> saveTemplate(r, template(r)));
        s.route("PUT", "user/stepTariff/remove/{id}", r -> {
            r.store.stepTariffs.remove(template(r).uuid);
            return null;
        });
        s.route("PUT", "device/ammeter/stepTariff/bind", r -> bindTemplate(r, true));
        s.route("PUT", "device/ammeter/stepTariff/unbind", r -> bindTemplate(r, false));
        // time-of-use segments, recharge fee
        s.route("PUT", "device/ammeter/ratetime/{devid}/{cmd}", MeterRecordRoutes::rateTime);
        s.route("GET", "device/ammeter/ratetime/{devid}", r -> meter(r, r.p("devid")).toMap(r.store));
        s.route("PUT", "device/localfee", MeterRecordRoutes::localFee);
        // periodic fee items
        s.route("GET", "v2/fee4device", r -> r.store.feeConfigs.get(meter(r, r.query.get("devid")).uuid));
        s.route("POST", "v2/fee4device", MeterRecordRoutes::saveFeeConfig);
        s.route("PATCH", "v2/fee4device/{uuid}", r -> {
            feeConfig(r).put("Enable", Boolean.parseBoolean(r.query.get("enable")));
            return null;
        });
        s.route("DELETE", "v2/fee4device/{uuid}", r -> {
            r.store.feeConfigs.remove(feeConfig(r).get("Devid"));
            return null;
        });
        s.route("PUT", "v2/fee4device/{uuid}", r -> saveFeeItem(r, null));
        s.route("PUT", "v2/fee4device/{uuid}/{feeid}", r -> saveFeeItem(r, r.p("feeid")));
        s.route("DELETE", "v2/fee4device/{uuid}/{feeid}", r -> {
            feeItems(feeConfig(r)).remove(feeItem(r, r.p("feeid")));
            return null;
        });
    }

    /** The device devid of mine or in a house granted to me (MeterRoutes.meter). */
    static Store.Device meter(Req r, String devid) {
        String was = r.path.put("devid", devid);
        try {
            return MeterRoutes.meter(r);
        } finally {
            if (was == null) r.path.remove("devid");
            else r.path.put("devid", was);
        }
    }

    /** The records of a kind of the meter whose dateKey lies from start to end (end left out unless endIncluded). */
    static Object inRange(Req r, String kind, String dateKey, boolean hourly, boolean endIncluded) {
        return inRange(r, r.store.meterRecords(kind, meter(r, r.p("devid")).uuid), dateKey, kind.equals("report") ? hourly : null, endIncluded);
    }

    static List<Object> inRange(Req r, List<Map<String, Object>> records, String dateKey, Boolean hourly, boolean endIncluded) {
        String start = r.p("start"), end = r.p("end");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : records) {
            String date = String.valueOf(m.get(dateKey));
            if (hourly != null && hourly != date.length() > 10) continue;
            String day = date.substring(0, Math.min(date.length(), start.length()));
            if (day.compareTo(start) >= 0 && (endIncluded ? day.compareTo(end) <= 0 : day.compareTo(end) < 0)) out.add(m);
        }
        return out;
    }

    /**
     * FCheckInRecord: the meter's check-ins (Store.stays) begun from start to before end, as
     * RoomCheckInInfoDto: Type 1 (checked in), CheckoutType the stay's Type once it ended, the
     * tenant and dates in Expand.
     */
    static Object stays(Req r) {
        Store.Device d = meter(r, r.p("devid"));
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> m : r.store.stays) {
            if (!d.uuid.equals(m.get("Devid"))) continue;
            Map<String, Object> v = new LinkedHashMap<>(m);
            v.put("Type", 1);
            v.put("CheckoutType", m.getOrDefault("Type", 0));
            v.put("CheckoutTip", m.containsKey("CheckoutTip") ? m.get("CheckoutTip") : m.get("Remark"));
            Map<String, Object> expand = new LinkedHashMap<>();
            expand.put("staydate", m.get("CheckInDate"));
            expand.put("checkoutdate", m.get("CheckOutDate"));
            expand.put("Name", m.get("Name"));
            expand.put("Phone", m.get("Phone"));
            v.put("Expand", expand);
            mine.add(v);
        }
        return inRange(r, mine, "Addtime", null, false);
    }

    /** One page (counted from first) of the meter's records of a kind, newest first. */
    static Object page(Req r, String kind, int first) {
        return page(r, r.store.meterRecords(kind, meter(r, r.p("devid")).uuid), first);
    }

    static Object page(Req r, List<Map<String, Object>> oldestFirst, int first) {
        List<Map<String, Object>> all = new ArrayList<>(oldestFirst);
        java.util.Collections.reverse(all);
        int size = SysMessageRoutes.number(r.p("size")), from = Math.max((SysMessageRoutes.number(r.p("page")) - first) * size, 0);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    /** AOperateLog: the commands the app sent to the meter (Store.commands), as OperateLogDto. */
    static Object operateLogs(Req r) {
        Store.Device d = meter(r, r.p("devid"));
        List<Map<String, Object>> logs = new ArrayList<>();
        for (Map<String, Object> c : r.store.commands) {
            if (!d.uuid.equals(c.get("Devid"))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Devid", d.uuid);
            m.put("Title", c.get("Cmd"));
            m.put("Content", c.get("Content"));
            m.put("Addtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date((Long) c.get("Time"))));
            logs.add(m);
        }
        return page(r, logs, 0);
    }

    /** FMeterRecord: the meter's daily readings and recharges summed up (DeviceAccountDto). */
    static Object addup(Req r) {
        Store.Device d = meter(r, r.p("devid"));
        float all = 0, apportion = 0, recharge = 0;
        for (Map<String, Object> rep : r.store.meterRecords("report", d.uuid)) {
            if (String.valueOf(rep.get("Date")).length() > 10) continue;
            all += MeterRoutes.value(rep.get("allpower"));
            apportion += MeterRoutes.value(rep.get("apportion"));
        }
        for (Map<String, Object> rec : r.store.recharges) if (d.uuid.equals(rec.get("devid"))) recharge += MeterRoutes.value(rec.get("money"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("allpower", all);
        m.put("apportion", apportion);
        m.put("price", d.fields.getOrDefault("Price", 0));
        m.put("recharge", (int) recharge);
        return m;
    }

    /** The check-in {roomid} (Store.stays) of a meter of mine. */
    static Map<String, Object> stay(Req r) {
        for (Map<String, Object> m : r.store.stays)
            if (m.get("Uuid").equals(r.p("roomid"))) {
                meter(r, (String) m.get("Devid"));
                return m;
            }
        throw new ApiError(StubServer.NOT_FOUND, "check-in does not exist");
    }

    /** VhRoomCheckInRecord: body {remark} is appended to the check-in's remark (CheckoutTip). */
    static Object appendRemark(Req r) {
        Map<String, Object> room = stay(r);
        String tip = UserRoutes.str(r.jsonBody().get("remark"));
        if (tip == null || tip.trim().isEmpty()) throw new ApiError(StubServer.BAD_REQUEST, "remark is empty");
        Object old = room.get("CheckoutTip");
        room.put("CheckoutTip", old == null || old.toString().isEmpty() ? tip : old + "\n" + tip);
        return room;
    }

    /** ARoomRechargeRecord: the recharges (Store.recharges) of the check-in's meter while it lasted. */
    static Object roomRecharges(Req r) {
        Map<String, Object> room = stay(r);
        String from = (String) room.get("Addtime"), to = room.containsKey("Lasttime") ? (String) room.get("Lasttime") : "9";
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : r.store.recharges) {
            String t = (String) m.get("addtime");
            if (room.get("Devid").equals(m.get("devid")) && t.compareTo(from) >= 0 && t.compareTo(to) <= 0) out.add(m);
        }
        return out;
    }

    /**
     * FMeterUsage: type 0 personal, 1 isolated share, 2 total share (bits 0x02 / 0x04 of DevNo);
     * the body lists the member meters ([{devid, percent}]), kept in the meter's External.
     */
    @SuppressWarnings("unchecked")
    static Object changeType(Req r) {
        Store.Device d = meter(r, r.p("devid"));
        int type = SysMessageRoutes.number(r.p("type"));
        if (type < 0 || type > 2) throw new ApiError(StubServer.BAD_REQUEST, "unknown usage type");
        int devNo = d.fields.get("DevNo") == null ? 0 : (int) MeterRoutes.value(d.fields.get("DevNo"));
        devNo = devNo & ~0x06 | (type == 1 ? 0x02 : type == 2 ? 0x04 : 0);
        d.fields.put("DevNo", devNo);
        String body = new String(r.body, StandardCharsets.UTF_8).trim();
        List<Object> apportions = new ArrayList<>();
        if (type != 0 && body.startsWith("[")) {
            for (Object o : (List<Object>) Json.read(body)) {
                Map<String, Object> a = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                a.putAll((Map<String, Object>) o);
                meter(r, UserRoutes.str(a.get("Devid")));
                apportions.add(a);
            }
        }
        Map<String, Object> ext = d.fields.get("External") instanceof Map
                ? (Map<String, Object>) d.fields.get("External") : new LinkedHashMap<>();
        ext.put("apportion", apportions);   // External4Ammeter's property (JACKSON reads the case as given)
        d.fields.put("External", ext);
        return d.toMap(r.store);
    }

    static Store.StepTariff template(Req r) {
        Store.StepTariff t = r.store.stepTariffs.get(r.p("id"));
        if (t == null || !t.userId.equals(r.user().userId)) throw new ApiError(StubServer.NOT_FOUND, "template does not exist");
        return t;
    }

    static Object templates(Req r) {
        String me = r.user().userId;
        List<Object> out = new ArrayList<>();
        for (Store.StepTariff t : r.store.stepTariffs.values()) if (t.userId.equals(me)) out.add(t.toMap());
        return out;
    }

    /** AStepTariffTemplate: body {title, conf_list: [{power_min, Price}]}, steps rising from 0. */
    @SuppressWarnings("unchecked")
    static Object saveTemplate(Req r, Store.StepTariff t) {
        Map<String, Object> b = r.jsonBody();
        String title = UserRoutes.nonEmpty(UserRoutes.str(b.get("title")), "title");
        if (!(b.get("conf_list") instanceof List) || ((List<?>) b.get("conf_list")).isEmpty())
            throw new ApiError(StubServer.BAD_REQUEST, "no steps");
        float last = -1;
        for (Object o : (List<Object>) b.get("conf_list")) {
            float min = MeterRoutes.value(((Map<String, Object>) o).get("power_min"));
            if (min <= last) throw new ApiError(StubServer.BAD_REQUEST, "steps must rise");
            last = min;
        }
        if (t == null) {
            t = new Store.StepTariff();
            t.uuid = UUID.randomUUID().toString().replace("-", "");
            t.userId = r.user().userId;
            r.store.stepTariffs.put(t.uuid, t);
        }
        t.title = title;
        t.steps = (List<Object>) b.get("conf_list");
        return t.toMap();
    }

    /** AStepTariffTemplates / AStepTariffConf: body {deviceId, stepTariffId}; the yearly count starts from 0. */
    @SuppressWarnings("unchecked")
    static Object bindTemplate(Req r, boolean bind) {
        Map<String, Object> b = r.jsonBody();
        Store.Device d = meter(r, UserRoutes.str(b.get("deviceId")));
        Map<String, Object> conf = d.fields.get("step_tariff_param") instanceof Map
                ? (Map<String, Object>) d.fields.get("step_tariff_param") : new LinkedHashMap<>();
        if (bind) {
            r.path.put("id", UserRoutes.str(b.get("stepTariffId")));
            conf.put("st_temp_id", template(r).uuid);
            conf.put("act_year", Calendar.getInstance().get(Calendar.YEAR));
            conf.putIfAbsent("cum_start", 0);
        } else {
            if (conf.get("st_temp_id") == null) throw new ApiError(StubServer.BAD_REQUEST, "no template bound");
            conf.remove("st_temp_id");
        }
        d.fields.put("step_tariff_param", conf);
        return null;
    }

    /** AStepTariffConf: the yearly cumulative start (body {deviceId, cumPowerStart}) of the bound step tariff. */
    @SuppressWarnings("unchecked")
    static void cumStart(Store.Device d, Map<String, Object> b) {
        float v = MeterRoutes.value(b.get("cumPowerStart"));
        if (v < 0) throw new ApiError(StubServer.BAD_REQUEST, "value below 0");
        Map<String, Object> conf = d.fields.get("step_tariff_param") instanceof Map
                ? (Map<String, Object>) d.fields.get("step_tariff_param") : new LinkedHashMap<>();
        conf.put("cum_start", v);
        d.fields.put("step_tariff_param", conf);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> local(Store.Device d) {
        Map<String, Object> local = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (d.fields.get("Local") instanceof Map) local.putAll((Map<String, Object>) d.fields.get("Local"));
        d.fields.put("Local", local);
        return local;
    }

    /**
     * AQiChengPriceRate: cmd = 14 slots of 6 digits (type 1-4, minute, hour); the meter takes it,
     * so what it reports back (timerate1) is the same.
     */
    static Object rateTime(Req r) {
        Store.Device d = meter(r, r.p("devid"));
        String cmd = r.p("cmd");
        if (!cmd.matches("(0[1-4][0-5][0-9](0[0-9]|1[0-9]|2[0-3])){14}")) throw new ApiError(StubServer.BAD_REQUEST, "bad rate command");
        local(d).put("timerate", cmd);
        local(d).put("timerate1", cmd);
        return null;
    }

    /** ARechargeFee: body {devid, Feepercent, FeeName}; an empty Feepercent clears it. */
    static Object localFee(Req r) {
        Map<String, Object> b = r.jsonBody();
        Store.Device d = meter(r, UserRoutes.str(b.get("devid")));
        local(d).put("feepercent", UserRoutes.str(b.get("Feepercent")));
        local(d).put("feename", UserRoutes.str(b.get("FeeName")));
        return d.toMap(r.store);
    }

    static Map<String, Object> feeConfig(Req r) {
        for (Map<String, Object> c : r.store.feeConfigs.values())
            if (c.get("Uuid").equals(r.p("uuid"))) {
                meter(r, (String) c.get("Devid"));
                return c;
            }
        throw new ApiError(StubServer.NOT_FOUND, "fee configuration does not exist");
    }

    @SuppressWarnings("unchecked")
    static List<Object> feeItems(Map<String, Object> c) {
        if (!(c.get("FeeItems") instanceof List)) c.put("FeeItems", new ArrayList<>());
        return (List<Object>) c.get("FeeItems");
    }

    @SuppressWarnings("unchecked")
    static Object feeItem(Req r, String feeid) {
        for (Object o : feeItems(feeConfig(r))) if (feeid.equals(((Map<String, Object>) o).get("Uuid"))) return o;
        throw new ApiError(StubServer.NOT_FOUND, "fee item does not exist");
    }

    /** AFeeCollectConfig: body FeeConfigDto {Devid, Enable, FeeItems}; one configuration a meter. */
    @SuppressWarnings("unchecked")
    static Object saveFeeConfig(Req r) {
        Map<String, Object> b = r.jsonBody();
        Store.Device d = meter(r, UserRoutes.str(b.get("Devid")));
        List<Object> items = new ArrayList<>();  // checked before anything is stored
        if (b.get("FeeItems") instanceof List) {
            for (Object o : (List<?>) b.get("FeeItems")) {
                Map<String, Object> item = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                item.putAll((Map<String, Object>) o);
                items.add(feeItem(item, null));
            }
        }
        Map<String, Object> c = r.store.feeConfigs.get(d.uuid);
        if (c == null) {
            c = new LinkedHashMap<>();
            c.put("Uuid", UUID.randomUUID().toString().replace("-", ""));
            c.put("Devid", d.uuid);
            r.store.feeConfigs.put(d.uuid, c);
        }
        c.put("Enable", Boolean.TRUE.equals(b.get("Enable")));
        feeItems(c).addAll(items);
        return c;
    }

    /** AFeeCollectItem: body FeeItemDto {Type, Description, Enable, Cycle, CyclePeriod, CollectAmount}. */
    @SuppressWarnings("unchecked")
    static Object saveFeeItem(Req r, String feeid) {
        Map<String, Object> item = feeid == null ? new LinkedHashMap<>() : (Map<String, Object>) feeItem(r, feeid);
        feeItem(r.jsonBody(), item);
        if (feeid == null) feeItems(feeConfig(r)).add(item);
        return item;
    }

    /** A fee item as sent, checked, into item (a new one when null). */
    static Map<String, Object> feeItem(Map<String, Object> b, Map<String, Object> item) {
        UserRoutes.nonEmpty(UserRoutes.str(b.get("Description")), "Description");
        if (MeterRoutes.value(b.get("CollectAmount")) <= 0) throw new ApiError(StubServer.BAD_REQUEST, "amount must be above 0");
        int cycle = (int) MeterRoutes.value(b.get("Cycle"));  // 2 weekly, 3 monthly: on a day
        if (cycle == 2 || cycle == 3) UserRoutes.nonEmpty(UserRoutes.str(b.get("CyclePeriod")), "CyclePeriod");
        if (item == null) item = new LinkedHashMap<>();
        for (String k : new String[] {"Type", "Description", "Enable", "Cycle", "CyclePeriod", "CollectAmount"}) item.put(k, b.get(k));
        item.putIfAbsent("Uuid", UUID.randomUUID().toString().replace("-", ""));
        return item;
    }
}
