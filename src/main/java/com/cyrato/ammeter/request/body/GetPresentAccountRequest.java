/*
 * Describes a GET call on the account service for the withdrawable amount of one account, whose
 * numeric id ends the path.
 */
package com.cyrato.ammeter.request.body;

import com.cyrato.ammeter.net.ApiRequest;
import app.api2.ApiUrls;

/**
 * 获取提现金额
 */
public class GetPresentAccountRequest extends ApiRequest {

    private int accountId;

    public GetPresentAccountRequest(int accountId) {
        this.accountId = accountId;
    }

    @Override
    public String url() {
        // Id 42 gives accountUrl + "/presentaccount/42".
        return ApiUrls.accountUrl + "/presentaccount" + "/" + accountId;
    }

    @Override
    public String method() {
        return "GET";
    }

}
