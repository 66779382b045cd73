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

    private final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new LinkedHashMap<>();          // by uuid
    final Map<String, String> sessions = new HashMap<>();           // token -> user uuid
    final Map<String, String> codes = new HashMap<>();              // "vid:<id>" / "sms:<phone>" -> code
    final List<Notice> notices = new ArrayList<>();                 // oldest first
    final Map<String, Set<String>> readBy = new HashMap<>();        // user uuid -> notice uuids
    final Map<String, Set<String>> removedBy = new HashMap<>();     // user uuid -> notice uuids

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
}
