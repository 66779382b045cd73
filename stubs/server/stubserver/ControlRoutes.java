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
        // Every token becomes invalid, so the next call answers 1018.
        s.route("POST", "stub/expire-sessions", r -> {
            r.store.expireSessions();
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
    }

    private static Store.User account(Req r) {
        Store.User u = r.store.findUser(r.p("userid"));
        if (u == null) throw new ApiError(StubServer.NOT_FOUND, "account does not exist");
        return u;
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
