// Stand-in of the app's HTTP server for this project: the real server commands meters and locks in
// the field and is not rebuilt here. This file answers the meter detail pages and the commands
// they send: each command is applied to the device's stored state (Store.Device.fields) and kept
// in Store.commands; readings come from the field through the control route PUT stub/device/{devid}.
package stubserver;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Routes of the meter detail pages. */
final class MeterRoutes {

    private MeterRoutes() {}

    static void register(StubServer s) {
        s.route("PUT", "device/ammeter/{devid}", r -> List.of(meter(r).toMap(r.store)));
        s.route("GET", "device/ammeter/{devid}", r -> List.of(meter(r).toMap(r.store)));
        s.route("PUT", "device/read_energy_meter/{devid}", r -> meter(r).toMap(r.store));
        // power and its settings (detail page, its menu)
        s.route("PUT", "device/switchon/{devid}", r -> power(r, 1));
        s.route("PUT", "device/switchoff/{devid}", r -> power(r, 0));
        s.route("PUT", "device/ammeter/temppower/{devid}/{minutes}", r -> power(r, 1));
        s.route("PUT", "device/ammeter/authorize/{devid}/{value}", MeterRoutes::authorize);
        s.route("PUT", "device/ammeter/paymode/{devid}/{mode}", r -> set(r, "paymode", r.p("mode"), "Param", "mode", number(r.p("mode"))));
        s.route("PUT", "device/localcoeff/{devid}/{coeff}", r -> set(r, "localcoeff", r.p("coeff"), "Local", "coeff", r.p("coeff")));
        s.route("PUT", "device/powerlimiting/{devid}/{power}", r -> set(r, "powerlimiting", r.p("power"), "External", "Power_Limiting", number(r.p("power"))));
        // names, prices and data settings (LhAmmeterCon, PriceAlterDialog)
        s.route("PUT", "device", MeterRoutes::rename);
        s.route("POST", "device/ammeter/serveprice", MeterRoutes::prices);
        s.route("PUT", "device/ammeter/excess/{devid}/{value}", r -> set(r, "excess", r.p("value"), "Param", "excess", number(r.p("value"))));
        s.route("PUT", "device/ammeter/collection/{devid}/{minutes}", r -> set(r, "collection", r.p("minutes"), "Param", "ammetercollection", number(r.p("minutes"))));
        s.route("PUT", "device/ammeter/qcparam/{devid}/{sharp}/{peak}/{usual}/{valley}/{balance}/{totalcost}", MeterRoutes::qcPrices);
        // tenants: check-in, bookings, check-out (LhMeterAttachOp, DRoomCheckIn, ACheckOut, LhTenant)
        s.route("PUT", "device/ammeter/stayroom/{devid}", r -> checkIn(r, 0));
        s.route("PUT", "device/ammeter/shortstay/{devid}", r -> checkIn(r, 1));
        s.route("GET", "device/ammeter/appointmentstay/{devid}/{page}/{size}", MeterRoutes::bookings);
        s.route("PUT", "device/ammeter/appointmentstay/cancel/{id}", MeterRoutes::cancelBooking);
        s.route("PUT", "device/ammeter/recederoom/{devid}", r -> settle(r, meter(r)));
        s.route("PUT", "device/ammeter/confirmrecederoom/{devid}", MeterRoutes::checkOut);
        s.route("PUT", "device/ammeter/changenamephone/{devid}/{name}/{phone}", MeterRoutes::tenant);
        // recharge (ARecharge, FRechargeRecord)
        s.route("POST", "device/ammeter/feepreview", r -> {
            Map<String, Object> b = r.jsonBody();
            r.path.put("devid", UserRoutes.str(b.get("devid")));
            return fee(meter(r), value(b.get("money")));
        });
        s.route("PUT", "account/recharge/{devid}/{value}", MeterRoutes::recharge);
        s.route("GET", "account/recharge/{devid}", r -> {
            Store.Device d = meter(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : r.store.recharges) if (d.uuid.equals(m.get("devid"))) out.add(0, m);
            return out;
        });
        s.route("PUT", "device/ammeter/changeroom/{devid}/{target}", MeterRoutes::swapMeter);
        // water meters (WaterMeterDetailFragment, its menu, LhWaterMeterCon)
        s.route("PUT", "v2/device/local/{devid}/{key}/{value}", r -> set(r, r.p("key"), r.p("value"), "Local", r.p("key"), r.p("value")));
        s.route("PUT", "device/ammeter/cumStart/modify", r -> {
            Map<String, Object> b = r.jsonBody();
            r.path.put("devid", UserRoutes.str(b.get("deviceId")));
            MeterRecordRoutes.cumStart(meter(r), b);   // also the step tariff's yearly start
            return set(r, "cumStart", b.get("cumPowerStart"), "Param", "init", Math.round(value(b.get("cumPowerStart")) * 100));
        });
        s.route("PUT", "device/AssociatedMeter/{devid}/{meter}", MeterRoutes::associate);
        s.route("DELETE", "device/AssociatedMeter/{devid}", r -> {
            Store.Device d = meter(r);
            r.store.command(d, "unassociate", "");
            d.fields.remove("AssociatedMeter");
            return d.toMap(r.store);
        });
        // collectors (FCollectorDetail): the meter answers with the temperature it reports
        s.route("PUT", "device/readtemp/{devid}", r -> {
            r.store.command(meter(r), "readtemp", "");
            return null;
        });
        // gateways (AConInfo, LhConHardwareParamOpt, ANodeInfo)
        s.route("GET", "terminal/{cid}", r -> terminal(r));
        s.route("GET", "terminal/versions", r -> new StubServer.Reply(r.store.termFirmware, null));
        s.route("PUT", "terminal/upgrade/{cid}/{version}", r -> {
            if (!r.store.termFirmware.contains(Map.of("Ver", Long.parseLong(r.p("version"))))) throw new ApiError(StubServer.NOT_FOUND, "no such firmware");
            terminal(r).put("Version", Long.parseLong(r.p("version")));   // the gateway runs it from now on
            return termCommand(r, "upgrade", r.p("version"), Map.of());
        });
        s.route("GET", "node/{cid}", MeterRoutes::nodes);
        s.route("PUT", "terminal/timesync/{cid}", r -> termCommand(r, "timesync", "", Map.of()));
        s.route("PUT", "terminal/timeslice/{cid}/{slice}/{start}", r -> termCommand(r, "timeslice", r.p("slice") + "/" + r.p("start"),
                Map.of("time_slice", number(r.p("slice")), "time_start_slice", number(r.p("start")))));
        s.route("PUT", "terminal/param/{cid}/{key}/{value}", r -> termCommand(r, r.p("key"), r.p("value"), Map.of(r.p("key"), number(r.p("value")))));
        s.route("PUT", "device/message/{cid}/{hex}", r -> termCommand(r, "message", r.p("hex"), Map.of()));
        // the check icons (AConInfo.hardwareParamCheck): the gateway as it last reported itself
        s.route("GET", "terminal/masterversion/{cid}", r -> terminal(r));
        s.route("GET", "terminal/version/{cid}", r -> terminal(r));
        s.route("GET", "terminal/signal/{cid}", r -> terminal(r));
        s.route("GET", "terminal/iccid/{cid}", r -> terminal(r));
        s.route("PUT", "terminal/wifiInfo/{cid}", r -> terminal(r));
        s.route("PUT", "terminal/macaddr/{cid}", r -> terminal(r));
        // the owner's rows (LhConHardwareParamOpt)
        s.route("PUT", "terminal/lock/{cid}/{status}", r -> {
            terminal(r).put("Lock", number(r.p("status")));
            return termCommand(r, "lock", r.p("status"), Map.of());
        });
        s.route("PUT", "terminal/lockmac/{cid}/{status}", MeterRoutes::lockMac);
        s.route("PUT", "terminal/reload/{cid}", r -> termCommand(r, "reload", "", Map.of()));
        s.route("PUT", "terminal/resetlocal/{cid}", r -> termCommand(r, "resetlocal", "", Map.of()));
        s.route("PUT", "node/param/{nid}/{key}/{value}", r -> {
            Store.Device n = r.store.findDevice(r.p("nid"));
            r.path.put("devid", n == null ? "" : n.uuid);
            return set(r, r.p("key"), r.p("value"), "Param", r.p("key"), number(r.p("value")));
        });
        // ANodeInfo's version icon: the version the node reported in the field (a Node)
        s.route("GET", "node/version/{nid}", r -> {
            Store.Device n = r.store.findDevice(r.p("nid"));
            r.path.put("devid", n == null ? "" : n.uuid);
            return Map.of("Nid", r.p("nid"), "Version", meter(r).fields.getOrDefault("Version", 0));
        });
    }

    static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new ApiError(StubServer.BAD_REQUEST, "not a number: " + s);
        }
    }

    static java.math.BigDecimal decimal(String s) {
        try {
            return new java.math.BigDecimal(s);
        } catch (NumberFormatException e) {
            throw new ApiError(StubServer.BAD_REQUEST, "not a number: " + s);
        }
    }

    /** Switches the meter's relay: Value 1 on, 0 off (body {Case: reason}). */
    static Object power(Req r, int value) {
        Store.Device d = meter(r);
        if (d.status != 0) throw new ApiError(StubServer.BAD_REQUEST, "device is offline");
        Object reason = r.jsonBody().get("Case");
        r.store.command(d, value == 1 ? "switchon" : "switchoff", reason == null ? r.p("minutes") : reason);
        d.fields.put("Value", value);
        return null;
    }

    /** Allow switching by others: bit 1 of DevNo follows {value}. */
    static Object authorize(Req r) {
        Store.Device d = meter(r);
        int devNo = d.fields.get("DevNo") == null ? 0 : Integer.parseInt(d.fields.get("DevNo").toString());
        d.fields.put("DevNo", "1".equals(r.p("value")) ? devNo | 1 : devNo & ~1);
        r.store.command(d, "authorize", r.p("value"));
        return null;
    }

    /** Records the command and sets key in the device's map field (Param, Local...); Data = the device. */
    static Object set(Req r, String cmd, Object sent, String field, String key, Object value) {
        Store.Device d = meter(r);
        r.store.command(d, cmd, sent);
        r.store.report(d, Map.of(field, Map.of(key, value)));
        return d.toMap(r.store);
    }

    /** Body {uuid, title}: the device's new name; Data = the device. */
    @SuppressWarnings("unchecked")
    static Object rename(Req r) {
        Map<String, Object> b = r.jsonBody();
        r.path.put("devid", UserRoutes.str(b.get("uuid")));
        Store.Device d = meter(r);
        d.title = UserRoutes.nonEmpty(UserRoutes.str(b.get("title")), "title");
        // an NB lock's remark and a TTLock's alias are its name too
        if (d.fields.get("External") instanceof Map) ((Map<String, Object>) d.fields.get("External")).put("Remark", d.title);
        if (d.fields.get("Expand") instanceof Map) ((Map<String, Object>) d.fields.get("Expand")).put("lockAlias", d.title);
        return d.toMap(r.store);
    }

    /** Body {Devid, Powerprice, Serveprice}: unit price and service fee; Data = the device. */
    static Object prices(Req r) {
        Map<String, Object> b = r.jsonBody();
        r.path.put("devid", UserRoutes.str(b.get("Devid")));
        Store.Device d = meter(r);
        r.store.command(d, "serveprice", b.get("Powerprice") + "/" + b.get("Serveprice"));
        r.store.report(d, Map.of("Price", b.get("Powerprice"), "Local", Map.of("serveprice", String.valueOf(b.get("Serveprice")),
                "powerprice", String.valueOf(b.get("Powerprice")))));
        return d.toMap(r.store);
    }

    /** The four tariffs of a QC meter (balance and total cost are preset values the meter keeps). */
    static Object qcPrices(Req r) {
        Store.Device d = meter(r);
        r.store.command(d, "qcparam", String.join("/", r.p("sharp"), r.p("peak"), r.p("usual"), r.p("valley"), r.p("balance"), r.p("totalcost")));
        r.store.report(d, Map.of("PriceTip", decimal(r.p("sharp")), "PricePeak", decimal(r.p("peak")),
                "Price", decimal(r.p("usual")), "PriceValley", decimal(r.p("valley"))));
        return d.toMap(r.store);
    }

    static float value(Object o) {
        return o == null ? 0 : Float.parseFloat(o.toString());
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> sub(Store.Device d, String field) {
        return d.fields.get(field) instanceof Map ? (Map<String, Object>) d.fields.get(field) : Map.of();
    }

    /**
     * StayInfoBody {name, phone, price, staymode, checkindate, checkoutdate, staycostday,
     * alarmvalue}: from today on the room is occupied (External), a later check-in date books it.
     */
    static Object checkIn(Req r, int stayMode) {
        Store.Device d = meter(r);
        Map<String, Object> b = r.jsonBody();
        String name = UserRoutes.nonEmpty(UserRoutes.str(b.get("name")), "name"), phone = UserRoutes.nonEmpty(UserRoutes.str(b.get("phone")), "phone");
        String in = UserRoutes.nonEmpty(UserRoutes.str(b.get("checkindate")), "checkindate"), out = UserRoutes.str(b.get("checkoutdate"));
        Map<String, Object> stay = new LinkedHashMap<>();
        stay.put("Uuid", UUID.randomUUID().toString().replace("-", ""));
        stay.put("Devid", d.uuid);
        stay.put("Userid", r.user().userId);
        stay.put("Name", name);
        stay.put("Phone", phone);
        stay.put("StayMode", stayMode);
        stay.put("CheckInDate", in);
        stay.put("CheckOutDate", out);
        stay.put("Price", b.containsKey("price") ? value(b.get("price")) : value(d.fields.get("Price")));
        stay.put("StayCostDay", b.get("staycostday"));
        stay.put("Addtime", WalletRoutes.now());
        if (in.compareTo(WalletRoutes.now().substring(0, 10)) > 0) {
            stay.put("Status", 0);
            r.store.bookings.add(stay);
            r.store.command(d, "appointment", name + " " + in);
            return null;
        }
        if (Boolean.TRUE.equals(sub(d, "External").get("stay"))) throw new ApiError(StubServer.BAD_REQUEST, "room is occupied");
        stay.put("Initpower", value(sub(d, "Expand").get("AllPower")));
        r.store.stays.add(stay);
        r.store.command(d, "checkin", name + " " + phone);
        Map<String, Object> ext = new LinkedHashMap<>(Map.of("name", name, "phone", phone, "stay", true, "stayMode", stayMode, "stayDate", WalletRoutes.now(), "checkInDate", in));
        ext.put("checkOutDate", out);
        r.store.report(d, Map.of("External", ext, "Price", stay.get("Price")));
        return null;
    }

    /** AAppointmentRecord: a page (from 0) of the device's bookings, newest first. */
    static Object bookings(Req r) {
        Store.Device d = meter(r);
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> m : r.store.bookings) if (d.uuid.equals(m.get("Devid"))) mine.add(m);
        return MeterRecordRoutes.page(r, mine, 0);
    }

    static Object cancelBooking(Req r) {
        Store.User u = r.user();
        for (Map<String, Object> m : r.store.bookings) {
            if (m.get("Uuid").equals(r.p("id")) && u.userId.equals(m.get("Userid"))) {
                m.put("Status", 2);
                m.put("Lasttime", WalletRoutes.now());
                return null;
            }
        }
        throw new ApiError(StubServer.NOT_FOUND, "appointment does not exist");
    }

    /** ACheckOut: the open stay (RoomCheckInInfoDto) settled up to the meter's reading now. */
    static Map<String, Object> settle(Req r, Store.Device d) {
        Map<String, Object> stay = null;
        for (Map<String, Object> m : r.store.stays) if (d.uuid.equals(m.get("Devid")) && !m.containsKey("Lasttime")) stay = m;
        if (stay == null) throw new ApiError(StubServer.NOT_FOUND, "room is not checked in");
        float last = value(sub(d, "Expand").get("AllPower")), used = last - value(stay.get("Initpower"));
        float cost = Math.round(used * value(stay.get("Price")) * 100) / 100f;
        stay.put("Lastpower", last);
        stay.put("Allpower", used);
        stay.put("Totalcost", cost);
        stay.put("Settleunpaid", cost);
        stay.put("Balance", value(d.fields.get("Balance")));
        return stay;
    }

    /** Body {CheckoutType, CheckoutTip, Checkoutbalance}: the stay ends, the room is free. */
    static Object checkOut(Req r) {
        Store.Device d = meter(r);
        Map<String, Object> stay = settle(r, d);
        Map<String, Object> b = r.jsonBody();
        stay.put("Type", b.get("CheckoutType"));
        stay.put("Remark", b.get("CheckoutTip"));
        stay.put("Lasttime", WalletRoutes.now());
        r.store.command(d, "checkout", stay.get("Name"));
        d.fields.put("External", new LinkedHashMap<>(Map.of("stay", false)));
        return stay;
    }

    /** LhTenant: the checked-in tenant's name and phone. */
    static Object tenant(Req r) {
        Store.Device d = meter(r);
        if (!Boolean.TRUE.equals(sub(d, "External").get("stay"))) throw new ApiError(StubServer.BAD_REQUEST, "room is not checked in");
        r.store.report(d, Map.of("External", Map.of("name", r.p("name"), "phone", r.p("phone"))));
        return r.user().toMap();
    }

    /** The gateway {cid} of mine (Terminal): as it reported, with what the report lacks as it was bound through the app. */
    static Map<String, Object> terminal(Req r) {
        Map<String, Object> t = r.store.terminals.getOrDefault(r.p("cid"), Map.of());
        if (t.get("UserId") == null || t.get("Name") == null || t.get("CustCode") == null) {
            Store.Device gw = AddDeviceRoutes.gateway(r, r.p("cid"));
            t = r.store.terminals.computeIfAbsent(r.p("cid"), k -> new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER));
            t.put("Cid", r.p("cid"));
            t.putIfAbsent("UserId", gw.userId);
            t.putIfAbsent("Name", gw.title);
            t.putIfAbsent("CustCode", gw.pcode);
        }
        if (!r.user().userId.equals(t.get("UserId"))) throw new ApiError(StubServer.NOT_FOUND, "gateway does not exist");
        return t;
    }

    /** The nodes (meters with IsNode) behind the gateway {cid}, or the node whose Pid is {cid}: List<Node>. */
    static Object nodes(Req r) {
        Store.User u = r.user();
        List<Object> out = new ArrayList<>();
        for (Store.Device d : r.store.devices.values()) {
            boolean named = r.p("cid").equals(d.fields.get("Cid")) || r.p("cid").equals(d.fields.get("Pid"));
            if (!d.userId.equals(u.userId) || !named || !Boolean.TRUE.equals(d.fields.get("IsNode"))) continue;
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("Uuid", d.uuid);
            n.put("Cid", d.fields.get("Cid"));
            n.put("Nid", d.pcode);
            n.put("Name", d.title);
            n.put("CustCode", d.pcode);
            n.put("Param", d.fields.get("Param"));
            out.add(n);
        }
        return out;
    }

    /** Records a command to the gateway; its Param takes the values set. Data = the gateway. */
    @SuppressWarnings("unchecked")
    static Object termCommand(Req r, String cmd, Object content, Map<String, Object> set) {
        Map<String, Object> t = terminal(r);
        r.store.command((String) t.get("Cid"), cmd, content);
        Map<String, Object> param = new LinkedHashMap<>(t.get("Param") instanceof Map ? (Map<String, Object>) t.get("Param") : Map.of());
        param.putAll(set);
        t.put("Param", param);
        return t;
    }

    /** MAC lock {status} of the gateway: its Local.LockMac, which the page reads on its next load. */
    @SuppressWarnings("unchecked")
    static Object lockMac(Req r) {
        Map<String, Object> t = terminal(r);
        Map<String, Object> local = new LinkedHashMap<>(t.get("Local") instanceof Map ? (Map<String, Object>) t.get("Local") : Map.of());
        local.put("LockMac", number(r.p("status")));
        t.put("Local", local);
        return termCommand(r, "lockmac", r.p("status"), Map.of());
    }

    /** The water meter {devid} reads with the meter {meter} (SimpleDeviceDto). */
    static Object associate(Req r) {
        Store.Device d = meter(r);
        r.store.command(d, "associate", associated(r, d).title);
        return d.toMap(r.store);
    }

    /** d's AssociatedMeter: the meter {meter}, which I may use; returns it. */
    static Store.Device associated(Req r, Store.Device d) {
        r.path.put("devid", r.p("meter"));
        Store.Device m = meter(r);
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("DevId", m.uuid);
        dto.put("PCode", m.pcode);
        dto.put("DevType", m.devType);
        dto.put("Cid", m.fields.get("Cid"));
        d.fields.put("AssociatedMeter", List.of(dto));
        return m;
    }

    /** AHouseSwitch, body {case, worker}: the checked-in tenant and the open stay move to {target}. */
    static Object swapMeter(Req r) {
        Store.Device from = meter(r);
        r.path.put("devid", r.p("target"));
        Store.Device to = meter(r);
        if (!Boolean.TRUE.equals(sub(from, "External").get("stay"))) throw new ApiError(StubServer.BAD_REQUEST, "room is not checked in");
        if (Boolean.TRUE.equals(sub(to, "External").get("stay"))) throw new ApiError(StubServer.BAD_REQUEST, "room is occupied");
        Map<String, Object> b = r.jsonBody();
        r.store.command(from, "changeroom", to.title + " " + b.get("worker") + " " + b.get("case"));
        for (Map<String, Object> m : r.store.stays) {
            if (from.uuid.equals(m.get("Devid")) && !m.containsKey("Lasttime")) {
                m.put("Devid", to.uuid);
                m.put("Initpower", value(sub(to, "Expand").get("AllPower")));
            }
        }
        to.fields.put("External", from.fields.get("External"));
        from.fields.put("External", new LinkedHashMap<>(Map.of("stay", false)));
        return to.toMap(r.store);
    }

    /** RechargeFeePreviewDto of recharging cents: the device's fee rate (Local feename, feepercent in hundredths of a percent). */
    static Map<String, Object> fee(Store.Device d, float cents) {
        Map<String, Object> local = sub(d, "Local");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Fee", Math.round(cents * value(local.get("feepercent")) / 10000));
        m.put("FeeName", local.get("feename"));
        return m;
    }

    /** Body = the remark (a JSON string): the balance grows by {value} yuan, the surplus by its kWh. */
    static Object recharge(Req r) {
        Store.Device d = meter(r);
        float money = value(r.p("value")), price = value(d.fields.get("Price"));
        if (money <= 0) throw new ApiError(StubServer.BAD_REQUEST, "amount must be positive");
        String body = new String(r.body, java.nio.charset.StandardCharsets.UTF_8).trim();
        Object remark = body.isEmpty() ? "" : Json.read(body);
        Map<String, Object> ext = sub(d, "External");
        Map<String, Object> rec = new LinkedHashMap<>(fee(d, money * 100));
        rec.put("Fee", ((Number) rec.get("Fee")).floatValue() / 100);  // the preview's hundredths, the record's yuan
        rec.put("uuid", UUID.randomUUID().toString().replace("-", ""));
        rec.put("devid", d.uuid);
        rec.put("title", d.title);
        rec.put("money", money);
        rec.put("price", price);
        rec.put("value", price > 0 ? money / price : 0);
        rec.put("rechargeway", 0);
        rec.put("status", 1);
        rec.put("cause", remark);
        rec.put("name", ext.get("name"));
        rec.put("phone", ext.get("phone"));
        rec.put("addtime", WalletRoutes.now());
        r.store.recharges.add(rec);
        r.store.command(d, "recharge", money + " " + remark);
        r.store.report(d, Map.of("Balance", value(d.fields.get("Balance")) + money,
                "Expand", Map.of("Surplus", value(sub(d, "Expand").get("Surplus")) + value(rec.get("value")))));
        return d.toMap(r.store);
    }

    /** The device {devid} of mine or in a house granted to me. */
    static Store.Device meter(Req r) {
        Store.User u = r.user();
        Store.Device d = r.store.devices.get(r.p("devid"));
        boolean allowed = d != null && d.userId.equals(u.userId);
        Store.House h = d == null ? null : r.store.houses.get(d.hid);
        for (Store.Grant g : r.store.grants) allowed |= h != null && g.userId.equals(u.userId) && g.covers(h);
        if (!allowed) throw new ApiError(StubServer.NOT_FOUND, "device does not exist");
        return d;
    }
}
