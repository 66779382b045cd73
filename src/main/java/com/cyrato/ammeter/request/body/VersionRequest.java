package com.cyrato.ammeter.request.body;

import com.cyrato.ammeter.net.ApiRequest;
import com.cyrato.ammeter.net.ApiUrls;

/**
 * 版本信息请求
 */
public class VersionRequest extends ApiRequest {

    private String version;

    public VersionRequest(String version) {
        this.version = version;
    }

    /**
     * method() is not overridden, so the request uses ApiRequest's default method.
     */
    @Override
    public String url() {
        return ApiUrls.nodeUrl + "/version/" + version;
    }

}
