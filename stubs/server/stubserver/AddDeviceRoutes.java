// Stand-in of the app's HTTP server for this project: the real server commands meters and locks in
// the field and is not rebuilt here. This file binds the meters and gateways of the field to an
// account by their customer codes, makes virtual meters of them, replaces a device by another and
// moves a node or a virtual meter to another gateway. Unbound devices enter through
// POST stub/device (ControlRoutes) or Store.addFieldDevice.
package stubserver;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Routes of adding devices: device/checktype, v2/term, terminal, v2/node, node, v2/device, device/ammeter. */
final class AddDeviceRoutes {

    /** DeviceType codes the app reads: TERM, NODE; Virtual: physical, virtual, member of a virtual. */
    static final int TERM = 1, NODE = 2, PHYSICAL = 0, VIRTUAL = 1, VIRTUAL_BY = 2;

    private AddDeviceRoutes() {}

    static void register(StubServer s) {
        s.route("GET", "device/checktype/{pid}", AddDeviceRoutes::checkType);
        s.route("PUT", "v2/term/{op}/{custcode}/{macIdOrHid}", r ->
                bindTerm(r, r.p("custcode"), r.p("macIdOrHid"), "forceBind".equals(r.p("op"))));
        s.route("PUT", "terminal/bind/{cid}/{hid}/{userid}", r -> bindTerm(r, r.p("cid"), r.p("hid"), false));
        s.route("GET", "device/ammeter/pcode/{pcodes}", AddDeviceRoutes::byCodes);
        s.route("GET", "v2/term/getAll", AddDeviceRoutes::gateways);
        s.route("GET", "terminal", AddDeviceRoutes::gateways);
        s.route("PUT", "v2/node/bind/{nid}/{cid}", r -> bindNode(r, r.p("nid"), r.p("cid")));
        s.route("PUT", "node/bind/{nid}/{cid}/{custcode}/{pid}/{vid}", r -> bindNode(r, r.p("nid"), r.p("cid")));
        s.route("PUT", "node/changedevtype/{nid}/{devtype}", AddDeviceRoutes::changeDevType);
        s.route("GET", "v2/device", AddDeviceRoutes::onGateway);
        s.route("POST", "v2/device/virtual", AddDeviceRoutes::createVirtual);
        s.route("PUT", "v2/device/virtual", AddDeviceRoutes::updateVirtual);
        s.route("PUT", "device/ammeter/changeterminal/{devid}/{ccode}", AddDeviceRoutes::moveVirtual);
        s.route("DELETE", "device/ammeter/{devid}", AddDeviceRoutes::deleteVirtual);
        s.route("GET", "v2/device/{devid}", AddDeviceRoutes::lookUp);
        s.route("PUT", "device/ammeter/replaceammeter/{code1}/{code2}", r -> replace(r, r.p("code1"), r.p("code2"), true));
        s.route("PUT", "device/ammeter/changetammeter/{code1}/{code2}", r -> replace(r, r.p("code1"), r.p("code2"), true));
        s.route("POST", "node/changeterm/{devid}/{ccode}", r -> replace(r, r.p("devid"), r.p("ccode"), false));
        s.route("PUT", "node/transfernode/{pcode}/{ccode}", AddDeviceRoutes::moveNode);
        s.route("PUT", "v2/term/{op}/{custcode}", r -> unbind(r, r.p("custcode"), "forceUnbind".equals(r.p("op"))));
        s.route("PUT", "terminal/unbound/{cid}", r -> unbind(r, r.p("cid"), false));
        s.route("PUT", "node/unbound/{pid}", AddDeviceRoutes::unbindNode);
    }

    /** FAddPhysicalDevice: TERM for a gateway, NODE for a node, 0 for a code nobody knows. */
    static Object checkType(Req r) {
        r.user();
        Store.Device d = r.store.findDevice(r.p("pid"));
        return d == null ? 0 : isNode(d) ? NODE : TERM;
    }

    /**
     * A gateway joins my account, in the house hid (or the house of mine whose code is the body's
     * Tag, else in none), named by the body's Title. A bound gateway is refused unless forced.
     */
    static Object bindTerm(Req r, String code, String hid, boolean force) {
        Store.Device d = bindable(r, code, false, force);
        Map<String, Object> b = r.jsonBody();
        bind(r, d, hid, b);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cid", d.fields.get("Cid"));
        m.put("custcode", d.pcode);
        m.put("name", d.title);
        m.put("userid", d.userId);
        return m;
    }

    /** A node joins my account through my gateway cid, in that gateway's house (or the Tag's). */
    static Object bindNode(Req r, String code, String cid) {
        Store.Device d = bindable(r, code, true, false);
        Store.Device gw = gateway(r, cid);
        bind(r, d, gw.hid, r.jsonBody());
        d.fields.put("Cid", cid);
        d.fields.put("CCode", gw.pcode);
        d.fields.put("Pid", d.fields.get("Nid"));
        return node(d);
    }

    /** DeviceSettingPresenter: my node {pid} leaves the account and goes back to the field unbound. */
    static Object unbindNode(Req r) {
        for (Store.Device d : r.store.devices.values()) {
            if (!r.p("pid").equals(d.fields.get("Pid")) || !d.userId.equals(r.user().userId)) continue;
            r.store.command(d, "unbind", r.p("pid"));
            d.userId = "";
            d.hid = Store.NO_HOUSE;
            for (String k : new String[] {"Pid", "Cid", "CCode"}) d.fields.remove(k);
            return node(d);
        }
        throw new ApiError(StubServer.NOT_FOUND, "no node of yours with id " + r.p("pid"));
    }

    static Object changeDevType(Req r) {
        Store.Device d = mine(r, r.p("nid"));
        if (!isNode(d)) throw new ApiError(StubServer.BAD_REQUEST, "not a node");
        d.devType = SysMessageRoutes.number(r.p("devtype"));
        return node(d);
    }

    /** {pcodes}: a JSON list of customer codes; my devices with those codes. */
    static Object byCodes(Req r) {
        Object codes = Json.read(r.p("pcodes"));
        List<Store.Device> out = new ArrayList<>();
        for (Object c : codes instanceof List ? (List<?>) codes : List.of(codes)) {
            Store.Device d = r.store.findDevice(String.valueOf(c));
            if (d != null && d.userId.equals(r.user().userId)) out.add(d);
        }
        return list(r, out);
    }

    /** FAddVirtualDevice: my devices reached through my gateway ?mark= (a terminal id). */
    static Object onGateway(Req r) {
        List<Store.Device> out = new ArrayList<>();
        for (Store.Device d : r.store.onGateway(str(r.query.get("mark")))) if (d.userId.equals(r.user().userId)) out.add(d);
        return list(r, out);
    }

    /** DTermSelect: my gateways (List<Terminal>), of the types ?devtype= names if it is sent. */
    static Object gateways(Req r) {
        String types = "," + str(r.query.get("devtype")) + ",";
        List<Object> out = new ArrayList<>();
        for (Store.Device d : r.store.devices.values()) {
            if (!d.userId.equals(r.user().userId) || isNode(d) || virtual(d) == VIRTUAL || d.fields.get("Cid") == null) continue;
            if (r.query.get("devtype") != null && !types.contains("," + d.devType + ",")) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Uuid", d.uuid);
            m.put("Cid", d.fields.get("Cid"));
            m.put("Name", d.title);
            m.put("CustCode", d.pcode);
            m.put("Status", d.status);
            m.put("UserId", d.userId);
            out.add(m);
        }
        return out;
    }

    /** FAddVirtualDevice: body {cid, title, tag (house code), virtual, local: {member uuid: pid}}; in the house tag names, else the first member's. */
    static Object createVirtual(Req r) {
        Map<String, Object> b = r.jsonBody();
        String cid = str(b.get("cid"));
        Store.Device gw = gateway(r, cid);
        List<Store.Device> members = members(r, b.get("local"), cid, null);
        Store.Device v = r.store.addDevice(r.user().userId, house(r, null, str(b.get("tag")), members.get(0).hid), members.get(0).devType,
                UserRoutes.nonEmpty(str(b.get("title")), "title"));
        v.fields.put("Virtual", VIRTUAL);
        v.fields.put("Cid", cid);
        v.fields.put("CCode", gw.pcode);
        setMembers(r, v, members, b.get("local"));
        return v.toMap(r.store);
    }

    /** EditVirtualDeviceFragment: body {uuid, cid, local}: the virtual meter's new members. */
    static Object updateVirtual(Req r) {
        Map<String, Object> b = r.jsonBody();
        Store.Device v = mineVirtual(r, str(b.get("uuid")));
        setMembers(r, v, members(r, b.get("local"), str(v.fields.get("Cid")), v), b.get("local"));
        return v.toMap(r.store);
    }

    /** AVirtualDeviceGatewaySwitch: the virtual meter devid is read through my gateway ccode. */
    static Object moveVirtual(Req r) {
        Store.Device v = mineVirtual(r, r.p("devid"));
        Store.Device gw = gatewayByCode(r, r.p("ccode"));
        reasons(r.jsonBody());
        v.fields.put("Cid", gw.fields.get("Cid"));
        v.fields.put("CCode", gw.pcode);
        return null;
    }

    /** DeviceSettingPresenter: my virtual meter is gone; its members are plain meters again. */
    static Object deleteVirtual(Req r) {
        Store.Device v = mineVirtual(r, r.p("devid"));
        setMembers(r, v, List.of(), null);
        r.store.devices.remove(v.uuid);
        return null;
    }

    /** ADeviceSwitchBase: a device of mine or an unbound one, by uuid or code, with its address. */
    static Object lookUp(Req r) {
        Store.Device d = r.store.findDevice(r.p("devid"));
        if (d == null || !d.userId.isEmpty() && !d.userId.equals(r.user().userId))
            throw new ApiError(StubServer.NOT_FOUND, "no device with code " + r.p("devid"));
        return d.toMap(r.store);
    }

    /**
     * ADeviceSwitch / ADeviceNodeSwitch (NB meter): the unbound device newCode takes the place of my
     * device old: my device's record (account, house, name, gateway, members) keeps going under the
     * new device's code and kind, and the old hardware goes back to the field unbound.
     */
    static Object replace(Req r, String old, String newCode, boolean withReasons) {
        Store.Device d = mine(r, old);
        Store.Device n = r.store.findDevice(newCode);
        if (n == null) throw new ApiError(StubServer.NOT_FOUND, "no device with code " + newCode);
        if (!n.userId.isEmpty()) throw new ApiError(StubServer.ALREADY_EXISTS, "device " + newCode + " is already bound");
        if (withReasons) reasons(r.jsonBody());
        String code = d.pcode;
        d.pcode = n.pcode;
        n.pcode = code;
        int type = d.devType;
        d.devType = n.devType;
        n.devType = type;
        for (String k : new String[] {"Nid", "IsNode", "Param"}) {
            Object v = d.fields.remove(k);
            if (n.fields.containsKey(k)) d.fields.put(k, n.fields.remove(k));
            if (v != null) n.fields.put(k, v);
        }
        return d.toMap(r.store);
    }

    /** ADeviceNodeSwitch: my node pcode is reached through my gateway ccode from now on. */
    static Object moveNode(Req r) {
        Store.Device d = mine(r, r.p("pcode"));
        if (!isNode(d)) throw new ApiError(StubServer.BAD_REQUEST, r.p("pcode") + " is not a node");
        Store.Device gw = gatewayByCode(r, r.p("ccode"));
        d.fields.put("Cid", gw.fields.get("Cid"));
        d.fields.put("CCode", gw.pcode);
        return node(d);
    }

    /**
     * A gateway of mine (or any, forced) goes back to the field unbound, with the meters on it
     * (Cid = code); the command is kept for each.
     */
    static Object unbind(Req r, String code, boolean force) {
        Store.User u = r.user();
        List<Store.Device> gone = new ArrayList<>();
        for (Store.Device d : r.store.devices.values()) {
            if (!d.userId.isEmpty() && (force || d.userId.equals(u.userId)) && (code.equals(d.pcode) || code.equals(d.fields.get("Cid")))) gone.add(d);
        }
        if (gone.isEmpty()) throw new ApiError(StubServer.NOT_FOUND, "no bound device with code " + code);
        for (Store.Device d : gone) {
            r.store.command(d, "unbind", code);
            d.userId = "";
            d.hid = Store.NO_HOUSE;
        }
        return null;
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static Store.Device bindable(Req r, String code, boolean node, boolean force) {
        r.user();
        Store.Device d = r.store.findDevice(code);
        if (d == null) throw new ApiError(StubServer.NOT_FOUND, "no device with code " + code);
        if (node != isNode(d)) throw new ApiError(StubServer.BAD_REQUEST, code + (node ? " is not a node" : " is not a gateway"));
        if (!d.userId.isEmpty() && !force) throw new ApiError(StubServer.ALREADY_EXISTS, "device " + code + " is already bound");
        return d;
    }

    private static void bind(Req r, Store.Device d, String hid, Map<String, Object> body) {
        Store.User u = r.user();
        String tag = str(body.get("Tag")), title = str(body.get("Title"));
        d.userId = u.userId;
        if (title != null && !title.isEmpty()) d.title = title;
        d.hid = house(r, hid, tag, Store.NO_HOUSE);
    }

    /** My house whose uuid is hid or whose code is tag, else fallback. */
    private static String house(Req r, String hid, String tag, String fallback) {
        for (Store.House h : r.store.houses.values()) {
            if (h.level == 2 && h.userId.equals(r.user().userId) && (h.uuid.equals(hid) || h.code.equals(tag))) return h.uuid;
        }
        return fallback;
    }

    private static Store.Device mine(Req r, String idOrCode) {
        Store.Device d = idOrCode == null ? null : r.store.findDevice(idOrCode);
        if (d == null || !d.userId.equals(r.user().userId)) throw new ApiError(StubServer.NOT_FOUND, "no device of yours with code " + idOrCode);
        return d;
    }

    private static Store.Device mineVirtual(Req r, String uuid) {
        Store.Device v = mine(r, uuid);
        if (virtual(v) != VIRTUAL) throw new ApiError(StubServer.BAD_REQUEST, "not a virtual meter");
        return v;
    }

    /** My gateway whose terminal id is cid. */
    static Store.Device gateway(Req r, String cid) {
        for (Store.Device d : r.store.devices.values()) {
            if (d.userId.equals(r.user().userId) && !isNode(d) && virtual(d) != VIRTUAL && cid != null && cid.equals(d.fields.get("Cid"))) return d;
        }
        throw new ApiError(StubServer.NOT_FOUND, "no gateway of yours with id " + cid);
    }

    private static Store.Device gatewayByCode(Req r, String code) {
        Store.Device gw = mine(r, code);
        if (isNode(gw) || virtual(gw) == VIRTUAL) throw new ApiError(StubServer.BAD_REQUEST, code + " is not a gateway");
        return gw;
    }

    /** The meters named by local's keys: at least two, mine, on gateway cid, in no other virtual meter. */
    private static List<Store.Device> members(Req r, Object local, String cid, Store.Device of) {
        if (!(local instanceof Map) || ((Map<?, ?>) local).size() < 2)
            throw new ApiError(StubServer.BAD_REQUEST, "a virtual meter needs at least 2 meters");
        List<Store.Device> out = new ArrayList<>();
        for (Object id : ((Map<?, ?>) local).keySet()) {
            Store.Device d = mine(r, id.toString());
            boolean ownMember = of != null && mapOf(of.fields.get("Local")).containsKey(d.uuid);
            if (!cid.equals(d.fields.get("Cid")) || virtual(d) == VIRTUAL || virtual(d) == VIRTUAL_BY && !ownMember)
                throw new ApiError(StubServer.BAD_REQUEST, d.title + " can't join this virtual meter");
            out.add(d);
        }
        return out;
    }

    private static void setMembers(Req r, Store.Device v, List<Store.Device> members, Object local) {
        for (Object id : mapOf(v.fields.get("Local")).keySet()) {
            Store.Device d = r.store.devices.get(id.toString());
            if (d != null) d.fields.put("Virtual", PHYSICAL);
        }
        for (Store.Device d : members) d.fields.put("Virtual", VIRTUAL_BY);
        v.fields.put("Local", new LinkedHashMap<>(mapOf(local)));
    }

    /** The body's worker and case (reason), both required. */
    private static void reasons(Map<String, Object> b) {
        UserRoutes.nonEmpty(str(b.get("worker")), "worker");
        UserRoutes.nonEmpty(str(b.get("case")), "case");
    }

    private static Map<?, ?> mapOf(Object o) {
        return o instanceof Map ? (Map<?, ?>) o : Map.of();
    }

    static boolean isNode(Store.Device d) {
        return d.fields.containsKey("Nid");
    }

    static int virtual(Store.Device d) {
        Object v = d.fields.get("Virtual");
        return v == null ? PHYSICAL : Integer.parseInt(v.toString());
    }

    static Map<String, Object> node(Store.Device d) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Uuid", d.uuid);
        m.put("Cid", d.fields.get("Cid"));
        m.put("Nid", d.fields.get("Nid"));
        m.put("Name", d.title);
        m.put("CustCode", d.pcode);
        m.put("Type", d.devType);
        m.put("Status", d.status);
        m.put("UserId", d.userId);
        return m;
    }

    static List<Object> list(Req r, List<Store.Device> ds) {
        List<Object> out = new ArrayList<>();
        for (Store.Device d : ds) out.add(d.toMap(r.store));
        return out;
    }

    private static String str(Object o) {
        return UserRoutes.str(o);
    }
}
