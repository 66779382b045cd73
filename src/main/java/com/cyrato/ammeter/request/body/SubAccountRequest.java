/*
 * Describes a call to the user service's subaccount endpoint, sending the base class parameters
 * minus any "subuid" entry.
 */
package com.cyrato.ammeter.request.body;

import com.cyrato.ammeter.net.ApiRequest;
import com.cyrato.ammeter.net.ApiUrls;

import java.util.Map;

/**
 * 子账号请求，不带subuid参数
 */
public class SubAccountRequest extends ApiRequest {

    @Override
    public Map<String, String> params() {
        Map<String, String> params = super.params();
        // If the base map has no "subuid" key, remove leaves the map unchanged.
        params.remove("subuid");
        return params;
    }

    @Override
    public String url() {
        return ApiUrls.userUrl + "/subaccount";
    }
}
