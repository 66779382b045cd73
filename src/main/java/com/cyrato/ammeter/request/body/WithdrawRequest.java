/*
 * Describes either a withdrawal application or a confirmation, depending on which static factory
 * built it. ofWithdraw yields a POST to the account URL with a body built from the DTO and the
 * current user. ofConfirm yields a PUT to "/confirm/<id>" with the base body.
 */
package com.cyrato.ammeter.request.body;

import com.cyrato.ammeter.http.dto.WithdrawDTO;
import com.cyrato.ammeter.net.ApiRequest;
import com.cyrato.ammeter.net.ApiUrls;
import com.cyrato.ammeter.device.UserSession;

import java.util.HashMap;
import java.util.Map;

import e.a.a.a;

/**
 * 提现申请
 */
public class WithdrawRequest extends ApiRequest {

    private String confirmId;
    private WithdrawDTO withdraw;

    public static WithdrawRequest ofConfirm(String confirmId) {
        WithdrawRequest request = new WithdrawRequest();
        request.confirmId = confirmId;
        return request;
    }

    public static WithdrawRequest ofWithdraw(WithdrawDTO withdraw) {
        WithdrawRequest request = new WithdrawRequest();
        request.withdraw = withdraw;
        return request;
    }

    @Override
    public Object body() {
        // The same test appears in method and url, so body, verb and URL always describe the same
        // form.
        if (confirmId != null || withdraw == null) {
            return super.body();
        }
        Map<String, Object> dict = new HashMap<>();
        dict.put("userid", UserSession.getCurrentUser().getUuid());
        dict.put("accountid", withdraw.getAccountid());
        dict.put("paytype", withdraw.getPaytype());
        dict.put("accountname", withdraw.getAccountname());
        // The bank is added only for pay type 0; other pay types send the account without it.
        if (withdraw.getPaytype() == 0){
            dict.put("accountbank", withdraw.getAccountbank());
        }
        return a.a(dict);
    }

    @Override
    public String method() {
        return confirmId != null || withdraw == null ? "PUT" : "POST";
    }

    @Override
    public String url() {
        return (confirmId != null || withdraw == null) ? ApiUrls.accountUrl + "/confirm/" + confirmId : ApiUrls.accountUrl;
    }

}
