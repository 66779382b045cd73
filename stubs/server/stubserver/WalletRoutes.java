// Stand-in of the app's HTTP server for this project: the real server commands meters and locks in
// the field and is not rebuilt here. This file answers the wallet: balance, withdraw account info,
// withdrawals, recharge records, the merchant account, the SMS pack and the platform service fee.
package stubserver;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Routes under account/, client, files/client, checkedpayment, user/wsmerchart, user/paidmsg, ammeter/notarizePaycostservicefee. */
final class WalletRoutes {

    private WalletRoutes() {}

    /** WiasStatus (withdraw info review) and WrsStatus (withdraw request) codes the stand-in sets. */
    static final int INFO_APPLY = 0, REQUEST_CONFIRM = 1;

    static void register(StubServer s) {
        s.route("GET", "account/overage", WalletRoutes::overage);
        s.route("GET", "client/user", r -> {
            Store.Wallet w = r.store.wallet(r.user());
            if (w.client == null) throw new ApiError(1, "no withdraw account info submitted");
            return w.client;
        });
        s.route("POST", "client", WalletRoutes::saveClient);
        s.route("PUT", "client", WalletRoutes::saveClient);
        s.route("POST", "files/client", WalletRoutes::uploadPhotos);
        s.route("DELETE", "files/client/{key}", r -> {
            Store.Wallet w = r.store.wallet(r.user());
            if (w.client == null || !photos(w).remove(r.p("key"))) throw new ApiError(StubServer.NOT_FOUND, "no such file");
            return w.client;
        });
        s.route("GET", "checkedpayment/user", r -> {
            List<Map<String, Object>> ws = r.store.wallet(r.user()).withdrawals;
            return ws.isEmpty() ? new LinkedHashMap<>() : ws.get(ws.size() - 1);
        });
        s.route("POST", "account", WalletRoutes::withdraw);
        s.route("GET", "account", r -> r.store.wallet(r.user()).withdrawals);
        s.route("GET", "account/presentaccount/{id}", r -> {
            List<Map<String, Object>> ws = r.store.wallet(r.user()).withdrawals;
            return ws.isEmpty() ? null : ws.get(ws.size() - 1);
        });
        s.route("GET", "account/recharge/{bdate}/{edate}/{page}/{size}", WalletRoutes::recharges);
        s.route("GET", "account/order/{uuid}", WalletRoutes::rechargeDetails);
        s.route("POST", "user/wsmerchart/query", WalletRoutes::merchant);
        s.route("POST", "user/wsmerchart/bind", WalletRoutes::bindMerchant);
        s.route("GET", "user/paidmsg/{msgType}", WalletRoutes::smsPack);
        s.route("POST", "user/paidmsg/record/list", WalletRoutes::smsRecharges);
        s.route("POST", "ammeter/notarizePaycostservicefee", WalletRoutes::payServiceFee);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** AMyWallet: OverageDTO; the balance is what can be withdrawn. */
    static Object overage(Req r) {
        Store.Wallet w = r.store.wallet(r.user());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("paymentmoney", w.balance);
        m.put("waitmoney", w.balance);
        m.put("freezeservicefeemoney", w.feeOwed);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> photos(Store.Wallet w) {
        return (List<Object>) w.client.computeIfAbsent("Photo", k -> new ArrayList<>());
    }

    /**
     * AWithdrawInfo: body {accountid, accountname, accountbank, accountbranch, accountcity, phone};
     * the info (WithdrawInfoDto) goes to review again (Status 0) and keeps its images.
     */
    static Object saveClient(Req r) {
        Store.User u = r.user();
        Store.Wallet w = r.store.wallet(u);
        Map<String, Object> b = r.jsonBody();
        if (w.client == null) {
            w.client = new LinkedHashMap<>();
            w.client.put("Uuid", uuid());
            w.client.put("Userid", u.userId);
            w.client.put("Addtime", now());
        }
        for (String k : new String[] {"Accountid", "Accountname", "Accountbank", "Accountbranch", "Accountcity", "Phone"})
            w.client.put(k, UserRoutes.nonEmpty(UserRoutes.str(b.get(k)), k));
        w.client.put("Status", INFO_APPLY);
        return w.client;
    }

    /** Multipart parts "file": certificate images of the withdraw info; keeps their file names. */
    static Object uploadPhotos(Req r) {
        Store.Wallet w = r.store.wallet(r.user());
        if (w.client == null) throw new ApiError(StubServer.BAD_REQUEST, "submit the withdraw account info first");
        Matcher m = Pattern.compile("name=\"file\"; filename=\"([^\"]+)\"").matcher(new String(r.body, StandardCharsets.ISO_8859_1));
        int n = 0;
        for (; m.find(); n++) photos(w).add(m.group(1));
        if (n == 0) throw new ApiError(StubServer.BAD_REQUEST, "no file part");
        return w.client;
    }

    /**
     * AWithdraw2 (money, Urgentmoney, Servicefeededuct and the account) or AWithdraw (the whole
     * balance to the account): a withdraw request (WithdrawDTO) under review; the balance drops by
     * its amount.
     */
    static Object withdraw(Req r) {
        Store.User u = r.user();
        Store.Wallet w = r.store.wallet(u);
        Map<String, Object> b = r.jsonBody();
        BigDecimal money = b.get("money") == null ? w.balance : new BigDecimal(b.get("money").toString());
        if (money.signum() <= 0 || money.compareTo(w.balance) > 0)
            throw new ApiError(StubServer.BAD_REQUEST, "the amount must be above 0 and within the balance");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Uuid", uuid());
        m.put("Userid", u.userId);
        for (String k : new String[] {"Accountid", "Accountname", "Accountbank", "Accountbranch", "Accountcity", "Paytype", "Urgentmoney"})
            if (b.get(k) != null) m.put(k, b.get(k));
        m.put("Money", money);
        m.put("Status", REQUEST_CONFIRM);
        m.put("Addtime", now());
        w.balance = w.balance.subtract(money);
        w.withdrawals.add(m);
        for (Map<String, Object> x : w.recharges) x.putIfAbsent("withdrawal", m.get("Uuid"));
        return m;
    }

    /** FPaymentRechargeRecord: RechargeRecordDTOs added (yyyy-MM-dd) from bdate to edate, newest first, pages from 0. */
    static Object recharges(Req r) {
        Store.Wallet w = r.store.wallet(r.user());
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> x : w.recharges) {
            String day = x.get("addtime").toString().substring(0, 10);
            if (day.compareTo(r.p("bdate")) >= 0 && day.compareTo(r.p("edate")) <= 0) found.add(x);
        }
        return MeterRecordRoutes.page(r, found, 0);
    }

    /** ARechargeRecordExport: the recharges (RechargeDetailRecord) paid out by withdrawal {uuid}. */
    static Object rechargeDetails(Req r) {
        Store.Wallet w = r.store.wallet(r.user());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> x : w.recharges) {
            if (!r.p("uuid").equals(x.get("withdrawal"))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[] {"uuid", "devid", "title", "perpayid", "name", "phone", "money", "rechargeway", "addtime"})
                m.put(k.substring(0, 1).toUpperCase() + k.substring(1), x.get(k));
            out.add(m);
        }
        return out;
    }

    /** AMerchantInfo: body {userid}: the financial system's merchant account of that id (FinancialAccountDto). */
    static Object merchant(Req r) {
        r.user();
        Map<String, Object> m = r.store.merchants.get(UserRoutes.str(r.jsonBody().get("userid")));
        if (m == null) throw new ApiError(StubServer.NOT_FOUND, "no such financial account");
        return m;
    }

    /** Body {userid, bankcardno}: the signed-in account takes that merchant account; its bank card must match. */
    static Object bindMerchant(Req r) {
        Store.User u = r.user();
        Map<String, Object> b = r.jsonBody();
        String id = UserRoutes.str(b.get("userid"));
        Map<String, Object> m = r.store.merchants.get(id);
        if (m == null) throw new ApiError(StubServer.NOT_FOUND, "no such financial account");
        if (!String.valueOf(m.get("BankCardNo")).equals(UserRoutes.str(b.get("bankcardno"))))
            throw new ApiError(StubServer.BAD_REQUEST, "the bank card is not the merchant's");
        r.store.wallet(u).merchant = id;
        return id;
    }

    /** ASmsPack: SmsComp of the signed-in account. */
    static Object smsPack(Req r) {
        Store.User u = r.user();
        Store.Wallet w = r.store.wallet(u);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Userid", u.userId);
        m.put("MsgBuy", w.smsBought);
        m.put("MsgUse", w.smsUsed);
        return m;
    }

    /** ASmsRechargeRecord: body {Page (from 0), Size}; SmsRechargeRecords, newest first. */
    static Object smsRecharges(Req r) {
        Store.Wallet w = r.store.wallet(r.user());
        Map<String, Object> b = r.jsonBody();
        int page = SysMessageRoutes.number(UserRoutes.str(b.get("page"))), size = SysMessageRoutes.number(UserRoutes.str(b.get("size")));
        List<Object> all = new ArrayList<>(w.smsRecharges);
        java.util.Collections.reverse(all);
        return all.subList(Math.min(all.size(), page * size), Math.min(all.size(), (page + 1) * size));
    }

    /**
     * "Charge directly": pays the owed service fee from the wallet's balance when it covers the
     * fee; refused otherwise (the fee stays owed).
     */
    static Object payServiceFee(Req r) {
        Store.User u = r.store.sessionUser(r.header("token"));
        if (u == null) throw new ApiError(StubServer.SESSION_EXPIRED, "session expired, please log in again");
        Store.Wallet w = r.store.wallet(u);
        if (w.feeOwed.signum() <= 0) throw new ApiError(StubServer.BAD_REQUEST, "no service fee owed");
        if (w.balance.compareTo(w.feeOwed) < 0) throw new ApiError(StubServer.BAD_REQUEST, "the balance does not cover the service fee");
        w.balance = w.balance.subtract(w.feeOwed);
        w.feeOwed = BigDecimal.ZERO;
        return overage(r);
    }
}
