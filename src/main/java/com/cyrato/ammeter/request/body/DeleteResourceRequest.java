/*
 * Describes a DELETE call whose whole target is a caller-given path under the ammeter base URL.
 */
package com.cyrato.ammeter.request.body;

import com.cyrato.ammeter.net.ApiRequest;
import com.cyrato.ammeter.net.ApiUrls;

/**
 * 删除
 */
public class DeleteResourceRequest extends ApiRequest {

    private String path;

    public DeleteResourceRequest(String path) {
        this.path = path;
    }

    @Override
    public String url() {
        // path follows a single slash, so "meter/5" becomes ammeterUrl + "/meter/5".
        return ApiUrls.ammeterUrl + "/" + path;
    }

    @Override
    public String method() {
        return "DELETE";
    }
}
