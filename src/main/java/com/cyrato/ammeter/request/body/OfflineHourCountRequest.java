/*
 * Describes a GET call on the report service for the offline-duration count over the given number
 * of hours.
 */
package com.cyrato.ammeter.request.body;

import com.cyrato.ammeter.net.ApiRequest;
import com.cyrato.ammeter.net.ApiUrls;

/**
 * 查询离线时长统计
 */
public class OfflineHourCountRequest extends ApiRequest {

    private final int hours;

    public OfflineHourCountRequest(int hours) {
        this.hours = hours;
    }

    @Override
    public String url() {
        // 24 gives reportUrl + "/offlinehour/count/24".
        return ApiUrls.reportUrl + "/offlinehour/count" + "/" + hours;
    }

    @Override
    public String method() {
        return "GET";
    }
}
