/*
 * Describes a GET recharge call on the account service, with the meter id and the amount text as
 * path segments.
 */
package com.cyrato.ammeter.request.body;

import com.cyrato.ammeter.net.ApiRequest;
import com.cyrato.ammeter.net.ApiUrls;

import java.util.TimeZone;

public class RechargeRequest extends ApiRequest {

    private String meterId;
    private String amount;

    public RechargeRequest(String meterId, String amount) {
        this.meterId = meterId;
        this.amount = amount;
        int offset = TimeZone.getDefault().getRawOffset() / 60000;
    }

    @Override
    public String url() {
        // The amount is sent as given, so "50" on meter "m1" yields accountUrl +
        // "/recharge/m1/50".
        return ApiUrls.accountUrl + "/recharge/" + meterId + "/" + amount;
    }

    @Override
    public String method() {
        return "GET";
    }
}
