// Stand-in of the app's HTTP server for this project: the real server commands meters and locks in
// the field and is not rebuilt here. This file answers the server list and the account routes.
package stubserver;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Raw;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.imageio.ImageIO;

/** Routes under config/, user/ and checkcode/, as api.AmmeterApi2 and app.request2 call them. */
final class UserRoutes {

    private UserRoutes() {}

    static void register(StubServer s) {
        s.route("GET", "config/appserver", UserRoutes::serverList);
        s.route("GET", "user/login/{userid}/{pass}", UserRoutes::login);
        s.route("GET", "user/check/{account}", UserRoutes::checkAccount);
        s.route("GET", "user/verifycode/{vid}", UserRoutes::captchaImage);
        s.route("GET", "checkcode/{vid}/{code}", UserRoutes::checkCode);
        s.route("GET", "user/forgetpass/{userid}/{phone}", UserRoutes::sendSmsCode);
        s.route("PUT", "user/forgetpass/{userid}/{pass}/{captcha}", UserRoutes::resetPassword);
        s.route("POST", "user", UserRoutes::register);
        s.route("PUT", "user", UserRoutes::updateUser);
        s.route("PUT", "user/avatar", UserRoutes::uploadAvatar);
        s.route("GET", "user/avatar/{uuid}/{path}", UserRoutes::avatarImage);
        s.route("PUT", "user/modifpass/{userid}/{oldPass}/{newPass}", UserRoutes::modifyPassword);
        s.route("PUT", "user/param/{key}/{value}", UserRoutes::setParam);
        s.route("PUT", "user/localfee", UserRoutes::setLocalFee);
        s.route("GET", "user/subaccount", UserRoutes::subAccounts);
    }

    /** ALogin: List<ServerInfo{Name, Http}>; this server only, at the address the client used. */
    static Object serverList(Req r) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("Name", Store.SERVER_NAME);
        info.put("Http", r.selfUrl);
        return List.of(info);
    }

    /** Data = User, Expand = token (sent back by the app in the "token" header). */
    static Object login(Req r) {
        Store.User u = r.store.findUser(r.p("userid"));
        if (u == null) throw new ApiError(StubServer.NOT_FOUND, "account does not exist");
        if (!u.pass.equals(r.p("pass"))) throw new ApiError(StubServer.WRONG_PASSWORD, "wrong account or password");
        return new Reply(u.toMap(), r.store.newSession(u));
    }

    /** APhoneCheckBeforeSignOpt: Code 0 + Data = captcha id (vid) when the account is free. */
    static Object checkAccount(Req r) {
        String account = r.p("account");
        if (r.store.findUser(account) != null) throw new ApiError(StubServer.ALREADY_EXISTS, "account already registered");
        String vid = UUID.randomUUID().toString().replace("-", "");
        String code = r.store.newCode("vid:" + vid, 4);
        System.out.println("[stub-server] captcha for " + account + " (vid " + vid + "): " + code);
        return vid;
    }

    /** ASignOpt loads user/verifycode/{vid} as the image captcha: the code drawn in 7 segments. */
    static Object captchaImage(Req r) throws Exception {
        String code = r.store.codes.get("vid:" + r.p("vid"));
        if (code == null) return new Raw("image/png", null);
        int[] seg = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        BufferedImage img = new BufferedImage(24 * code.length() + 8, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < code.length(); i++) {
            int m = seg[code.charAt(i) - '0'], x = 8 + 24 * i, y = 6;
            if ((m & 1) != 0) g.fillRect(x, y, 14, 3);              // a: top
            if ((m & 2) != 0) g.fillRect(x + 12, y, 3, 16);         // b: upper right
            if ((m & 4) != 0) g.fillRect(x + 12, y + 15, 3, 17);    // c: lower right
            if ((m & 8) != 0) g.fillRect(x, y + 29, 14, 3);         // d: bottom
            if ((m & 16) != 0) g.fillRect(x, y + 15, 3, 17);        // e: lower left
            if ((m & 32) != 0) g.fillRect(x, y, 3, 16);             // f: upper left
            if ((m & 64) != 0) g.fillRect(x, y + 14, 14, 3);        // g: middle
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Raw("image/png", out.toByteArray());
    }

    static Object checkCode(Req r) {
        if (!r.store.checkCode("vid:" + r.p("vid"), r.p("code"), false)) throw new ApiError(StubServer.BAD_CODE, "wrong verification code");
        return null;
    }

    /** "Send SMS": keeps a 6-digit code for the phone and prints it in place of an SMS. */
    static Object sendSmsCode(Req r) {
        Store.User u = r.store.findUser(r.p("userid"));
        if (u == null) throw new ApiError(StubServer.NOT_FOUND, "account does not exist");
        String phone = r.p("phone");
        if (u.phone != null && !u.phone.equals(phone)) throw new ApiError(StubServer.BAD_REQUEST, "phone does not match the account");
        String code = r.store.newCode("sms:" + phone, 6);
        System.out.println("[stub-server] SMS to " + phone + ": verification code " + code);
        return null;
    }

    static Object resetPassword(Req r) {
        Store.User u = r.store.findUser(r.p("userid"));
        if (u == null) throw new ApiError(StubServer.NOT_FOUND, "account does not exist");
        if (!r.store.checkCode("sms:" + (u.phone != null ? u.phone : r.p("userid")), r.p("captcha"), true))
            throw new ApiError(StubServer.BAD_CODE, "wrong verification code");
        u.pass = nonEmpty(r.p("pass"), "password");
        return u.toMap();
    }

    /** Body {userid, phone, pass, email}; headers code (captcha), vid (captcha id), pid (parent uuid). */
    static Object register(Req r) {
        Map<String, Object> b = r.jsonBody();
        String userId = nonEmpty(str(b.get("userid")), "userid");
        String phone = str(b.get("phone"));
        String pass = nonEmpty(str(b.get("pass")), "pass");
        String vid = r.header("vid"), code = r.header("code"), pid = r.header("pid");
        String key = vid != null && !vid.isEmpty() ? "vid:" + vid : "sms:" + phone;
        if (!r.store.checkCode(key, code, true)) throw new ApiError(StubServer.BAD_CODE, "wrong verification code");
        if (r.store.findUser(userId) != null || (phone != null && r.store.findUser(phone) != null))
            throw new ApiError(StubServer.ALREADY_EXISTS, "account already registered");
        if (pid != null && !pid.isEmpty() && r.store.users.get(pid) == null)
            throw new ApiError(StubServer.NOT_FOUND, "parent account does not exist");
        Store.User u = r.store.addUser(userId, phone, pass, str(b.get("email")), pid == null || pid.isEmpty() ? null : pid);
        System.out.println("[stub-server] registered " + userId + (u.parentUuid != null ? " as sub-account of " + pid : ""));
        return u.toMap();
    }

    /** AUserInfo: body {uuid, userid, nick, email}; changes the signed-in account (or its sub-account). */
    static Object updateUser(Req r) {
        Store.User me = r.user();
        Map<String, Object> b = r.jsonBody();
        Store.User u = me;
        Store.User target = r.store.users.get(str(b.get("uuid")));
        if (target != null && (target == me || me.uuid.equals(target.parentUuid))) u = target;
        if (b.containsKey("nick")) u.nick = str(b.get("nick"));
        if (b.containsKey("email")) u.email = str(b.get("email"));
        return u.toMap();
    }

    /** Multipart part "avatar"; the new AvatarPath is served at user/avatar/{uuid}/{AvatarPath}. */
    static Object uploadAvatar(Req r) {
        Store.User u = r.user();
        String type = r.header("Content-Type");
        int bi = type == null ? -1 : type.indexOf("boundary=");
        if (bi < 0) throw new ApiError(StubServer.BAD_REQUEST, "multipart body expected");
        String boundary = "--" + type.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        String body = new String(r.body, StandardCharsets.ISO_8859_1);   // one char per byte
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"avatar\"")) continue;
            String data = part.substring(head + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            u.avatar = data.getBytes(StandardCharsets.ISO_8859_1);
            u.avatarPath = UUID.randomUUID().toString().replace("-", "") + ".jpg";
            return u.toMap();
        }
        throw new ApiError(StubServer.BAD_REQUEST, "no avatar part");
    }

    static Object avatarImage(Req r) {
        Store.User u = r.store.users.get(r.p("uuid"));
        boolean ok = u != null && u.avatar != null && r.p("path").equals(u.avatarPath);
        return new Raw("image/jpeg", ok ? u.avatar : null);
    }

    /** APasswordModify passes the account's Uuid as {userid}. */
    static Object modifyPassword(Req r) {
        Store.User me = r.user();
        Store.User u = r.store.findUser(r.p("userid"));
        if (u != me) throw new ApiError(StubServer.BAD_REQUEST, "can only change your own password");
        if (!u.pass.equals(r.p("oldPass"))) throw new ApiError(StubServer.WRONG_PASSWORD, "wrong old password");
        u.pass = nonEmpty(r.p("newPass"), "new password");
        return u.toMap();
    }

    /** ASettings: key is a UserParam name in any case (alarmvalue, offlinestay, ...) or "price". */
    static Object setParam(Req r) {
        Store.User u = r.actingUser();
        String key = r.p("key"), value = r.p("value");
        try {
            if (key.equalsIgnoreCase("price")) {
                u.price = Float.parseFloat(value);
                return u.toMap();
            }
            for (String k : Store.PARAM_KEYS) {
                if (k.equalsIgnoreCase(key)) {
                    u.param.put(k, Integer.parseInt(value));
                    return u.toMap();
                }
            }
        } catch (NumberFormatException e) {
            throw new ApiError(StubServer.BAD_REQUEST, "not a number: " + value);
        }
        throw new ApiError(StubServer.BAD_REQUEST, "unknown parameter: " + key);
    }

    /** ASettings recharge fee: body {Feepercent, FeeName} into User.Local. */
    static Object setLocalFee(Req r) {
        Store.User u = r.actingUser();
        Map<String, Object> b = r.jsonBody();
        u.feePercent = str(b.get("feepercent"));
        u.feeName = str(b.get("feename"));
        return u.toMap();
    }

    /** ASubAccountSelect: the signed-in account's sub-accounts (List<User>). */
    static Object subAccounts(Req r) {
        List<Object> list = new ArrayList<>();
        for (Store.User u : r.store.subAccounts(r.user().uuid)) list.add(u.toMap());
        return list;
    }

    static String str(Object o) {
        return o == null ? null : o.toString();
    }

    static String nonEmpty(String s, String what) {
        if (s == null || s.isEmpty()) throw new ApiError(StubServer.BAD_REQUEST, what + " is empty");
        return s;
    }
}
