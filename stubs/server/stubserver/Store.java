// Stand-in of the app's HTTP server for this project: the real server commands meters and locks in
// the field and is not rebuilt here. This file is its one in-memory store.
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Everything the stand-in knows. StubServer runs each request while holding this object's lock,
 * so handlers need no locking of their own. Starts empty: accounts come from registration,
 * notices from {@link #addNotice} (or POST /stub/sysmessage).
 */
public final class Store {

    /** Name of this server in config/appserver; every account's AppServer points to it. */
    public static final String SERVER_NAME = "stub";

    /** Keys of com.cyrato.ammeter.db2.entity.intf.UserParam, as the app reads them. */
    static final String[] PARAM_KEYS = {
        "AlarmPower", "ExpenseMonth", "AlarmValue", "OfflineStay", "replacemeterway",
        "BlurLockPassword", "Excess", "StayCostDay", "WithdrawUrgent", "ExpenseWeek",
        "OfflinePowerOff", "Sms", "smsispaid", "ExpenseDay", "TTLUnlockEnable", "FeePayer",
        "TrusteeshipDay"};

    public static final class User {
        public String uuid, userId, phone, pass, nick, email, avatarPath, parentUuid;
        public String feeName, feePercent;
        public float price;
        public int trusteeship;
        public byte[] avatar;
        public final Map<String, Integer> param = new LinkedHashMap<>();

        /** The shape of com.cyrato.ammeter.db2.entity.User (the password is not sent back). */
        public Map<String, Object> toMap() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Uuid", uuid);
            m.put("UserId", userId);
            m.put("Phone", phone);
            m.put("AvatarPath", avatarPath);
            m.put("Nick", nick);
            m.put("Email", email);
            m.put("Price", price);
            m.put("AppServer", SERVER_NAME);
            m.put("Param", new LinkedHashMap<>(param));
            m.put("Trusteeship", trusteeship);
            Map<String, Object> local = new LinkedHashMap<>();
            local.put("FeeName", feeName);
            local.put("FeePercent", feePercent);
            m.put("Local", local);
            return m;
        }
    }

    public static final class Notice {
        public String uuid, title, content, posterImagePath;
        public int msgType;
        public long time;

        /** The shape of com.cyrato.ammeter.modle2.SysNoti. */
        public Map<String, Object> toMap() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Uuid", uuid);
            m.put("MsgType", msgType);
            m.put("Title", title);
            m.put("Content", content);
            m.put("PosterImagePath", posterImagePath);
            return m;
        }
    }

    /**
     * An address area, ammeter.enums.RegionLevel area level: 0 province, 1 city, 2 district (a
     * fixed table, seeded below), 3 community (created by users, house/district). A child's code
     * starts with its parent's code (2, 4, 6, 10 digits).
     */
    public static final class Area {
        public String code, title, content;
        public int level;

        /** The shape of com.cyrato.ammeter.modle2.Location2AreaDto. */
        public Map<String, Object> toMap() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Code", code);
            m.put("Title", title);
            m.put("Content", content);
            m.put("Type", level);
            m.put("Subtype", level);
            return m;
        }
    }

    /**
     * A group or house of a community (districtCode = the community's code), owned by the account
     * userId. Level (RegionLevel house levels): 0 building, 1 floor, 2 house. A building's code has
     * 3 digits, a floor's is its building's code + 3 digits, a house's is its group's code (or "")
     * + 4 digits; parentCode is the code of the group it sits in ("" = right in the community).
     */
    public static final class House {
        public String uuid, userId, districtCode, code, parentCode, title;
        public int level;
        /** The other HouseDTO fields as the app sent them (Addr, Structure, Contact, Remark...). */
        public final Map<String, Object> fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        /** Picture file names in upload order; their bytes by name. */
        public final List<String> pics = new ArrayList<>();
        public final Map<String, byte[]> picBytes = new HashMap<>();
        /** Repair requests (HouseRepairData) as the app sent them, oldest first. */
        public final List<Map<String, Object>> repairs = new ArrayList<>();

        /** The shape of com.cyrato.ammeter.http.dto.HouseDTO. */
        public Map<String, Object> toMap() {
            Map<String, Object> m = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            m.putAll(fields);
            m.put("Uuid", uuid);
            m.put("Userid", userId);
            m.put("Districtcode", districtCode);
            m.put("Code", code);
            m.put("Level", level);
            m.put("Title", title);
            m.put("Pics", new ArrayList<>(pics));
            return m;
        }
    }

    private final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new LinkedHashMap<>();          // by uuid
    final Map<String, String> sessions = new HashMap<>();           // token -> user uuid
    final Map<String, String> codes = new HashMap<>();              // "vid:<id>" / "sms:<phone>" -> code
    final List<Notice> notices = new ArrayList<>();                 // oldest first
    final Map<String, Set<String>> readBy = new HashMap<>();        // user uuid -> notice uuids
    final Map<String, Set<String>> removedBy = new HashMap<>();     // user uuid -> notice uuids
    final Map<String, Area> areas = new LinkedHashMap<>();          // by code
    final Map<String, House> houses = new LinkedHashMap<>();        // by uuid, groups and houses

    public Store() {
        String[][] regions = {   // code, title: a small table of provinces, cities and districts
            {"11", "Beijing"}, {"1101", "Beijing"}, {"110105", "Chaoyang"}, {"110108", "Haidian"},
            {"44", "Guangdong"}, {"4401", "Guangzhou"}, {"440104", "Yuexiu"}, {"440106", "Tianhe"},
            {"4403", "Shenzhen"}, {"440305", "Nanshan"}};
        for (String[] r : regions) addArea(r[0], r[1], null, r[0].length() / 2 - 1);
    }

    public synchronized User findUser(String idOrPhoneOrUuid) {
        if (idOrPhoneOrUuid == null) return null;
        User byUuid = users.get(idOrPhoneOrUuid);
        if (byUuid != null) return byUuid;
        for (User u : users.values()) {
            if (idOrPhoneOrUuid.equals(u.userId)) return u;
        }
        for (User u : users.values()) {
            if (idOrPhoneOrUuid.equals(u.phone)) return u;
        }
        return null;
    }

    public synchronized User addUser(String userId, String phone, String pass, String email, String parentUuid) {
        User u = new User();
        u.uuid = UUID.randomUUID().toString().replace("-", "");
        u.userId = userId;
        u.phone = phone;
        u.pass = pass;
        u.email = email;
        u.nick = userId;
        u.parentUuid = parentUuid;
        for (String k : PARAM_KEYS) u.param.put(k, 0);
        users.put(u.uuid, u);
        return u;
    }

    public synchronized List<User> subAccounts(String parentUuid) {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (parentUuid.equals(u.parentUuid)) list.add(u);
        }
        return list;
    }

    public synchronized String newSession(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.uuid);
        return token;
    }

    public synchronized User sessionUser(String token) {
        String uuid = token == null ? null : sessions.get(token);
        return uuid == null ? null : users.get(uuid);
    }

    /** Ends every session, so the next authenticated call answers 1018 (session expired). */
    public synchronized void expireSessions() {
        sessions.clear();
    }

    /** Makes and keeps a numeric code under key ("vid:..." or "sms:..."). */
    public synchronized String newCode(String key, int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) sb.append(random.nextInt(10));
        codes.put(key, sb.toString());
        return sb.toString();
    }

    /** The pending code for a phone number or a captcha id (vid), or null. */
    public synchronized String codeFor(String phoneOrVid) {
        String c = codes.get("sms:" + phoneOrVid);
        return c != null ? c : codes.get("vid:" + phoneOrVid);
    }

    /** True if code matches the one kept under key; a matching code is used up when consume is set. */
    public synchronized boolean checkCode(String key, String code, boolean consume) {
        String kept = codes.get(key);
        boolean ok = kept != null && code != null && kept.equalsIgnoreCase(code.trim());
        if (ok && consume) codes.remove(key);
        return ok;
    }

    public synchronized Notice addNotice(int msgType, String title, String content, String posterImagePath) {
        Notice n = new Notice();
        n.uuid = UUID.randomUUID().toString().replace("-", "");
        n.msgType = msgType;
        n.title = title;
        n.content = content;
        n.posterImagePath = posterImagePath;
        n.time = System.currentTimeMillis();
        notices.add(n);
        return n;
    }

    /** Notices the user has not removed, newest first. */
    public synchronized List<Notice> visibleNotices(User u) {
        Set<String> removed = removedBy.getOrDefault(u.uuid, Set.of());
        List<Notice> list = new ArrayList<>();
        for (int i = notices.size() - 1; i >= 0; i--) {
            if (!removed.contains(notices.get(i).uuid)) list.add(notices.get(i));
        }
        return list;
    }

    public synchronized Set<String> readSet(User u) {
        return readBy.computeIfAbsent(u.uuid, k -> new HashSet<>());
    }

    public synchronized Set<String> removedSet(User u) {
        return removedBy.computeIfAbsent(u.uuid, k -> new HashSet<>());
    }
    public synchronized Area addArea(String code, String title, String content, int level) {
        Area a = new Area();
        a.code = code;
        a.title = title;
        a.content = content;
        a.level = level;
        areas.put(code, a);
        return a;
    }

    /** Areas of a level, under parentCode (all of the level when it is empty). */
    public synchronized List<Area> areas(int level, String parentCode) {
        List<Area> list = new ArrayList<>();
        for (Area a : areas.values()) {
            if (a.level == level && (parentCode == null || a.code.startsWith(parentCode))) list.add(a);
        }
        return list;
    }

    /** A new building (parentCode null), floor (parentCode = its building) or house (level 2). */
    public synchronized House addHouse(String userId, String districtCode, String parentCode, int level, String title) {
        House h = new House();
        h.uuid = UUID.randomUUID().toString().replace("-", "");
        h.userId = userId;
        h.districtCode = districtCode;
        h.parentCode = parentCode == null ? "" : parentCode;
        h.level = level;
        h.title = title;
        int digits = level == 2 ? 4 : 3, n = 1;
        String code;
        do {
            code = h.parentCode + String.format("%0" + digits + "d", n++);
        } while (codeUsed(districtCode, code));
        h.code = code;
        houses.put(h.uuid, h);
        return h;
    }

    private boolean codeUsed(String districtCode, String code) {
        for (House h : houses.values()) {
            if (h.districtCode.equals(districtCode) && h.code.equals(code)) return true;
        }
        return false;
    }

    /** Every group and house, oldest first. */
    public synchronized List<House> houses() {
        return new ArrayList<>(houses.values());
    }

    /** The building or floor with that code in the community, or null. */
    public synchronized House findGroup(String districtCode, String code) {
        for (House h : houses.values()) {
            if (h.level != 2 && h.districtCode.equals(districtCode) && h.code.equals(code)) return h;
        }
        return null;
    }

    /** The groups and houses right under parentCode ("" = the community itself) of one account. */
    public synchronized List<House> children(String userId, String districtCode, String parentCode) {
        List<House> list = new ArrayList<>();
        for (House h : houses.values()) {
            if (h.userId.equals(userId) && h.districtCode.equals(districtCode) && h.parentCode.equals(parentCode)) list.add(h);
        }
        return list;
    }

    /** Removes a house (its devices become ungrouped), or a group with everything in it. */
    public synchronized void removeHouse(House h) {
        houses.remove(h.uuid);
        for (Device d : devices.values()) if (h.uuid.equals(d.hid)) d.hid = NO_HOUSE;
        if (h.level == 2) return;
        for (House c : new ArrayList<>(houses.values())) {
            if (c.districtCode.equals(h.districtCode) && c.parentCode.equals(h.code)) removeHouse(c);
        }
    }

    // ---- devices, old-version groups and grants (home screens) -----------------------------

    /** Hid of a device in no house (the app treats an all-zero id as "no house"). */
    public static final String NO_HOUSE = "000000000000000000000000";

    /**
     * A device as its meter reported it (com.cyrato.ammeter.db2.entity.Device), of the account
     * userId, in the house hid (NO_HOUSE = ungrouped). Status 0 online, 1 offline (DeviceState);
     * lastData is when it last sent data (0 = never). Other Device fields go in fields.
     */
    public static final class Device {
        public String uuid, userId, hid = NO_HOUSE, title, pcode;
        public int devType, status;
        public long lastData;
        public final Map<String, Object> fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        public Map<String, Object> toMap(Store store) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Param", new LinkedHashMap<>());
            m.put("Expand", new LinkedHashMap<>());
            m.put("Local", new LinkedHashMap<>());
            m.putAll(fields);
            m.put("Uuid", uuid);
            m.put("UserId", userId);
            m.put("Hid", hid);
            m.put("Title", title);
            m.put("PCode", pcode);
            m.put("DevType", devType);
            m.put("Status", status);
            House h = store.houses.get(hid);
            m.put("HouseCode", h == null ? "" : h.code);
            m.put("DistrictCode", h == null ? "" : h.districtCode);
            m.put("Addr", h == null ? "" : store.addressOf(h));
            return m;
        }
    }

    /** A folder of the old device list (com.cyrato.ammeter.db2.entity.Group); pid NO_HOUSE = top. */
    public static final class Group {
        public String uuid, title, pid, ownerUuid;
        public List<String> devIds = new ArrayList<>();

        public Map<String, Object> toMap() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Uuid", uuid);
            m.put("Title", title);
            m.put("Pid", pid);
            m.put("Uid", ownerUuid);
            m.put("DevIds", new ArrayList<>(devIds));
            return m;
        }
    }

    /**
     * What the account ownerId lets the account userId use (com.cyrato.ammeter.http.dto.PermissionDTO):
     * whole areas by code prefix (districts) and groups or houses by code per community (houses),
     * with permission flags (code -> 1).
     */
    public static final class Grant {
        public String uuid, ownerId, userId;
        public final List<String> districts = new ArrayList<>();
        public final Map<String, List<String>> houses = new LinkedHashMap<>();
        public final Map<String, Integer> permissions = new LinkedHashMap<>();

        /** True if the grant covers that house (or group) of its owner. */
        public boolean covers(House h) {
            if (!h.userId.equals(ownerId)) return false;
            for (String d : districts) if (h.districtCode.startsWith(d)) return true;
            for (String c : houses.getOrDefault(h.districtCode, List.of())) if (h.code.startsWith(c)) return true;
            return false;
        }
    }

    final Map<String, Device> devices = new LinkedHashMap<>();      // by uuid
    final Map<String, Group> groups = new LinkedHashMap<>();        // by uuid
    final List<Grant> grants = new ArrayList<>();

    /** A device reported by a meter in the field: the stand-in has no meters, tests add them here. */
    public synchronized Device addDevice(String userId, String hid, int devType, String title) {
        Device d = new Device();
        d.uuid = UUID.randomUUID().toString().replace("-", "");
        d.userId = userId;
        d.hid = hid == null || hid.isEmpty() ? NO_HOUSE : hid;
        d.devType = devType;
        d.title = title;
        d.pcode = String.format("%08d", devices.size() + 1);
        devices.put(d.uuid, d);
        return d;
    }

    /** A folder of the old device list of the account ownerUuid (pid null = top) holding devIds. */
    public synchronized Group addGroup(String ownerUuid, String pid, String title, String... devIds) {
        Group g = new Group();
        g.uuid = UUID.randomUUID().toString().replace("-", "");
        g.ownerUuid = ownerUuid;
        g.pid = pid == null ? NO_HOUSE : pid;
        g.title = title;
        g.devIds.addAll(List.of(devIds));
        groups.put(g.uuid, g);
        return g;
    }

    /** ownerId grants userId the given permission codes on areas (code prefixes); add houses to it. */
    public synchronized Grant addGrant(String ownerId, String userId, List<String> districts, int... permissionCodes) {
        Grant g = new Grant();
        g.uuid = UUID.randomUUID().toString().replace("-", "");
        g.ownerId = ownerId;
        g.userId = userId;
        g.districts.addAll(districts);
        for (int p : permissionCodes) g.permissions.put(String.valueOf(p), 1);
        grants.add(g);
        return g;
    }

    /** The area titles from province to community and the house's own title. */
    public synchronized String addressOf(House h) {
        StringBuilder sb = new StringBuilder();
        for (int n = 2; n <= h.districtCode.length(); n += n < 6 ? 2 : 4) {
            Area a = areas.get(h.districtCode.substring(0, n));
            if (a != null) sb.append(a.title);
        }
        return sb.append(h.title).toString();
    }

    // ---- meter detail & operations --------------------------------------

    /**
     * Merges what a meter reported (or a command set) into d.fields; a map value (Expand, Param,
     * External...) key by key, into a map whose keys match in any case, as d.fields' own do.
     */
    @SuppressWarnings("unchecked")
    public synchronized void report(Device d, Map<String, Object> values) {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object old = d.fields.get(e.getKey());
            if (e.getValue() instanceof Map) {
                Map<String, Object> m = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                if (old instanceof Map) m.putAll((Map<String, Object>) old);
                m.putAll((Map<String, Object>) e.getValue());
                d.fields.put(e.getKey(), m);
            } else {
                d.fields.put(e.getKey(), e.getValue());
            }
        }
    }

    // ---- a meter's records, readings and tariffs -----------------------

    /** A step-tariff template of the account userId: steps of {power_min, Price}. */
    public static final class StepTariff {
        public String uuid, userId, title;
        public List<Object> steps = new ArrayList<>();

        public Map<String, Object> toMap() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Uuid", uuid);
            m.put("UserId", userId);
            m.put("Title", title);
            m.put("Status", 0);
            m.put("conf_list", steps);
            return m;
        }
    }

    // ---- reports, alarm meters and payment records -------------------------------

    /** A payment record of a house (com.cyrato.ammeter.http.dto.PaymentRecordDTO) with its photos. */
    public static final class Payment {
        public String uuid, hid;
        public final Map<String, Object> fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public final List<String> pics = new ArrayList<>();
        public final Map<String, byte[]> picBytes = new HashMap<>();

        public Map<String, Object> toMap() {
            Map<String, Object> m = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            m.putAll(fields);
            m.put("Uuid", uuid);
            m.put("Hid", hid);
            m.put("Pics", new ArrayList<>(pics));
            return m;
        }
    }

    /**
     * What a meter in the field reported, by kind, oldest first, each a map with Kind, Uuid and
     * Devid: "report" (readings: Date yyyy-MM-dd a day, yyyy-MM-dd HH an hour), "expense" (costs),
     * "demand", "fee" (fees collected).
     */
    final Map<String, List<Map<String, Object>>> meterRecords = new HashMap<>();
    final Map<String, StepTariff> stepTariffs = new LinkedHashMap<>();            // by uuid
    final Map<String, Map<String, Object>> feeConfigs = new LinkedHashMap<>();    // FeeConfigDto by device uuid

    /** Keeps a record of a kind for the meter devid (a reading it reported, a command sent...). */
    public synchronized Map<String, Object> addMeterRecord(String kind, String devid, Map<String, Object> fields) {
        Map<String, Object> m = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        m.putAll(fields);
        m.put("Kind", kind);
        m.put("Uuid", UUID.randomUUID().toString().replace("-", ""));
        m.put("Devid", devid);
        meterRecords.computeIfAbsent(kind, k -> new ArrayList<>()).add(m);
        return m;
    }

    /** The meter's records of a kind, oldest first. */
    public synchronized List<Map<String, Object>> meterRecords(String kind, String devid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : meterRecords.getOrDefault(kind, List.of())) if (devid.equals(m.get("Devid"))) list.add(m);
        return list;
    }

    // ---- NB lock: locks in the field, their passwords and events, platform accounts ----

    /**
     * An NB lock as it reports itself in the field (lock code, lock id); once bound, its device
     * (DevType 528) carries the lock in the Device field "External" (External4YDNBLock). Passwords
     * (PassData) and events (EventData, oldest first) of the lock, as maps.
     */
    public static final class NbLock {
        public String lockCode, lockId;
        public Device device;
        public long nextPassId = 1;
        public final List<Map<String, Object>> passes = new ArrayList<>();
        public final List<Map<String, Object>> events = new ArrayList<>();
    }

    final Map<String, NbLock> nbLocks = new LinkedHashMap<>();                // by lock code
    final Map<String, Map<String, Object>> nbAccounts = new HashMap<>();     // user uuid -> AccountData

    /** An unbound NB lock in the field: the stand-in has none, tests (or POST stub/nblock) add them. */
    public synchronized NbLock addNbLock(String lockCode, String lockId) {
        NbLock l = new NbLock();
        l.lockCode = lockCode;
        l.lockId = lockId;
        nbLocks.put(lockCode, l);
        return l;
    }

    /** Binds the lock to the account userId in house hid (empty = none); remark names it. */
    public synchronized Device bindNbLock(NbLock l, String userId, String hid, String remark, String version) {
        String name = remark == null || remark.isEmpty() ? l.lockCode : remark;
        l.device = addDevice(userId, hid, 528, name);
        Map<String, Object> ext = new LinkedHashMap<>();
        ext.put("LockCode", l.lockCode);
        ext.put("LockId", l.lockId);
        ext.put("LockVersion", version);
        ext.put("Remark", name);
        ext.put("Battery", 100);
        l.device.fields.put("External", ext);
        return l.device;
    }

    /** The NB lock bound as device devId, or null. */
    public synchronized NbLock nbLockOf(String devId) {
        for (NbLock l : nbLocks.values()) if (l.device != null && l.device.uuid.equals(devId)) return l;
        return null;
    }

    /** Records what was done to the lock (a DoorEvent code), with the password it concerns (or null). */
    public synchronized void nbEvent(NbLock l, String type, Map<String, Object> pass) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("Uuid", UUID.randomUUID().toString().replace("-", ""));
        e.put("DevId", l.device.uuid);
        e.put("LockId", l.lockId);
        e.put("LockCode", l.lockCode);
        e.put("EventType", type);
        e.put("EventTime", WalletRoutes.now());
        e.put("Timestamp", System.currentTimeMillis());
        e.put("PasswordId", pass == null ? 0 : pass.get("PasswordId"));
        e.put("PassInfo", pass);
        l.events.add(e);
    }

    final Map<String, Payment> payments = new LinkedHashMap<>();    // by uuid, oldest first
    // ---- authorizations, wallet, service fee, SMS pack, work orders ----

    /**
     * The money side of an account: the balance tenants' recharges brought in (withdrawable), the
     * platform service fee it owes (0 = none; while owed, its calls answer 655384), its withdraw
     * account info (client/user, null until submitted), its recharges and withdrawals, its SMS pack.
     */
    public static final class Wallet {
        public java.math.BigDecimal balance = java.math.BigDecimal.ZERO, feeOwed = java.math.BigDecimal.ZERO;
        public Map<String, Object> client;
        public final List<Map<String, Object>> recharges = new ArrayList<>(), withdrawals = new ArrayList<>();
        public final List<Map<String, Object>> smsRecharges = new ArrayList<>();
        public int smsBought, smsUsed;
        public String merchant;
    }

    /** A work order of the account userId (com.cyrato.ammeter.http.dto.WorkDTO) with its handling notes. */
    public static final class Work {
        public String uuid, userId, title, message, addtime;
        public int status;
        public final List<Map<String, Object>> details = new ArrayList<>();
    }

    final Map<String, Wallet> wallets = new HashMap<>();           // by user uuid
    final List<Work> works = new ArrayList<>();
    /** Merchant accounts of the financial system (FinancialAccountDto) by id; they enter through stub/merchant. */
    public final Map<String, Map<String, Object>> merchants = new HashMap<>();

    public synchronized Wallet wallet(User u) {
        return wallets.computeIfAbsent(u.uuid, k -> new Wallet());
    }

    /** A tenant paid money for the device title (a RechargeRecordDTO): the account's balance grows. */
    public synchronized Map<String, Object> addRecharge(User u, java.math.BigDecimal money, String title) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uuid", UUID.randomUUID().toString().replace("-", ""));
        m.put("title", title);
        m.put("money", money);
        m.put("rechargeway", 0);
        m.put("status", 1);
        m.put("addtime", WalletRoutes.now());
        wallet(u).recharges.add(m);
        wallet(u).balance = wallet(u).balance.add(money);
        return m;
    }

    /** The account bought num SMS notices through the mini-program (a SmsRechargeRecord). */
    public synchronized Map<String, Object> addSmsRecharge(User u, int num, int money) {
        Wallet w = wallet(u);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Uuid", UUID.randomUUID().toString().replace("-", ""));
        m.put("Userid", u.userId);
        m.put("Num", num);
        m.put("Money", money);
        m.put("MoneyAll", money);
        m.put("Status", 1);
        m.put("NumBuyBefore", w.smsBought);
        m.put("NumBuyAfter", w.smsBought += num);
        m.put("NumUseBefore", w.smsUsed);
        m.put("DatePay", WalletRoutes.now());
        m.put("DateCreate", WalletRoutes.now());
        w.smsRecharges.add(m);
        return m;
    }

    // ---- TTLock locks and lock gateways ---------------------------------

    /** Device types of a TTLock lock and of its gateway (ammeter.enums.DeviceType). */
    public static final int TTLOCK = 513, TTLGATEWAY = 514;

    /**
     * What the server keeps of a lock beside its Device (whose fields hold LockData, External,
     * Expand and Cid, the gateway): its passcodes, e-keys, IC cards, fingerprints and log, each a
     * record in the shape the app reads, oldest first.
     */
    public static final class LockBook {
        public final List<Map<String, Object>> passcodes = new ArrayList<>(), keys = new ArrayList<>(),
                cards = new ArrayList<>(), fingerprints = new ArrayList<>(), logs = new ArrayList<>();
    }

    final Map<String, LockBook> lockBooks = new HashMap<>();        // by lock device uuid
    long lockRecordIds = 1;                                         // ids of records, keys, cards
    /** The newest lock firmware the maker offers (POST stub/firmware/{version}); null = none yet. */
    public String newestLockFirmware;
    /** The gateway firmware releases (POST stub/termfirmware/{version}), as TermUpgradeBinDto {Ver}. */
    final List<Map<String, Object>> termFirmware = new ArrayList<>();
    /** What the server reads for the app's firmware upgrades: its token at the maker's cloud. */
    final String lockCloudToken = UUID.randomUUID().toString().replace("-", "");

    /** Every device, oldest first. */
    public synchronized List<Device> devices() {
        return new ArrayList<>(devices.values());
    }

    public synchronized LockBook lockBook(String devid) {
        return lockBooks.computeIfAbsent(devid, k -> new LockBook());
    }

    // ---- adding devices by code, virtual meters, replacing and moving ----

    /**
     * A meter or gateway in the field that no account has bound yet (userId ""), known by its
     * customer code. A node (a meter the server reaches through a gateway) has its node id, Nid; a
     * gateway has none and is its own terminal (Cid). devType as in addDevice.
     */
    public synchronized Device addFieldDevice(String custCode, String nid, int devType) {
        Device d = addDevice("", null, devType, custCode);
        d.pcode = custCode;
        if (nid == null || nid.isEmpty()) {
            d.fields.put("Cid", d.uuid);
            d.fields.put("CCode", custCode);
        } else {
            d.fields.put("Nid", nid);
            d.fields.put("IsNode", true);
        }
        return d;
    }

    /** The device with that uuid, customer code or node id, or null. */
    public synchronized Device findDevice(String idOrCode) {
        Device d = devices.get(idOrCode);
        for (Device x : devices.values()) {
            if (d == null && (idOrCode.equals(x.pcode) || idOrCode.equals(x.fields.get("Nid")))) d = x;
        }
        return d;
    }

    /** The devices whose gateway (terminal) is cid. */
    public synchronized List<Device> onGateway(String cid) {
        List<Device> list = new ArrayList<>();
        for (Device d : devices.values()) if (d.fields.get("Cid") != null && d.fields.get("Cid").equals(cid)) list.add(d);
        return list;
    }

    /** Check-ins (RoomCheckInInfoDto shape), oldest first; a stay is open until it has Lasttime. */
    final List<Map<String, Object>> stays = new ArrayList<>();
    /** Bookings of a later check-in date (AppointStayDTO shape); Status 0 open, 2 cancelled. */
    final List<Map<String, Object>> bookings = new ArrayList<>();

    /** Gateways (Terminal shape) by cid in any case, as they reported through PUT stub/terminal/{cid}. */
    final Map<String, Map<String, Object>> terminals = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** Recharges (RechargeRecordDTO shape), oldest first. */
    final List<Map<String, Object>> recharges = new ArrayList<>();

    /** Commands the app sent to meters, oldest first: {Devid, Cmd, Content, Time}. */
    final List<Map<String, Object>> commands = new ArrayList<>();

    public synchronized void command(Device d, String cmd, Object content) {
        command(d.uuid, cmd, content);
    }

    /** A command to a device, or to a gateway by its cid. */
    public synchronized void command(String id, String cmd, Object content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Devid", id);
        m.put("Cmd", cmd);
        m.put("Content", content == null ? "" : content.toString());
        m.put("Time", System.currentTimeMillis());
        commands.add(m);
    }

    /** The commands sent to a device, as "cmd content", oldest first. */
    public synchronized List<String> commandsOf(Device d) {
        return commandsOf(d.uuid);
    }

    public synchronized List<String> commandsOf(String id) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> m : commands) if (id.equals(m.get("Devid"))) out.add(m.get("Cmd") + " " + m.get("Content"));
        return out;
    }

    /** Routers a gateway (by cid) found when it scanned: MAC -> signal strength. */
    public final Map<String, Map<String, Integer>> routerScans = new LinkedHashMap<>();

    /** Every payment record, oldest first. */
    public synchronized List<Payment> payments() {
        return new ArrayList<>(payments.values());
    }

    // ---- help pages, app update, device WiFi -----------------------

    /** The WiFi network each wireless meter was told to join, by its Cid: {Ssid, Pass}. */
    public final Map<String, Map<String, Object>> meterWifi = new HashMap<>();
    /** The app release on offer (VersionDTO fields) and its APK; null till stub/release sets one. */
    public Map<String, Object> release;
    public byte[] releaseApk;
}
