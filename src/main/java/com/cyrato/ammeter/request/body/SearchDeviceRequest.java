/*
 * Describes a GET search on the house service by type and keyword, both in the path. The
 * authorized flag is false unless the three-argument constructor sets it; when true, it switches
 * to the "/auth/search" route.
 */
package com.cyrato.ammeter.request.body;

import com.cyrato.ammeter.net.ApiRequest;
import app.api2.ApiUrls;

/**
 * 搜索设备
 */
public class SearchDeviceRequest extends ApiRequest {

    private int type;
    private String keyword;
    private boolean authorized;

    public SearchDeviceRequest(int type, String keyword) {
        this.type = type;
        this.keyword = keyword;
    }

    public SearchDeviceRequest(int type, String keyword, boolean authorized) {
        this.type = type;
        this.keyword = keyword;
        this.authorized = authorized;
    }

    @Override
    public String url() {
        // Type 2 and keyword "k" give houseUrl + "/auth/search/2/k" when authorized, otherwise
        // houseUrl + "/search/2/k".
        return authorized ? ApiUrls.houseUrl + "/auth/search" + "/" + type + "/" + keyword :
                ApiUrls.houseUrl + "/search" + "/" + type + "/" + keyword;
    }

    @Override
    public String method() {
        return "GET";
    }
}
