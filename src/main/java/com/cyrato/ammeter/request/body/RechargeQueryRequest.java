/*
 * Describes a GET call on the account service for one meter's recharge records, keyed only by the
 * meter id in the path.
 */
package com.cyrato.ammeter.request.body;

import com.cyrato.ammeter.net.ApiRequest;
import app.api2.ApiUrls;

import java.util.TimeZone;

/**
 * 查询充值记录
 */
public class RechargeQueryRequest extends ApiRequest {

    private String meterId;

    public RechargeQueryRequest(String meterId, String startTime, String endTime) {
        this.meterId = meterId;
        int offset = TimeZone.getDefault().getRawOffset() / 60000;
    }

    @Override
    public String url() {
        // Meter "m1" gives accountUrl + "/recharge/m1".
        return ApiUrls.accountUrl + "/recharge/" + meterId;
    }

    @Override
    public String method() {
        return "GET";
    }
}
