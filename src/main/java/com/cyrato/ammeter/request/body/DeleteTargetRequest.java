/*
 * Describes a DELETE call on the permission service for one target id, using the ApiUrls from
 * app.api2 rather than the net package.
 */
package com.cyrato.ammeter.request.body;

import com.cyrato.ammeter.net.ApiRequest;
import app.api2.ApiUrls;

/**
 * 删除目标
 */
public class DeleteTargetRequest extends ApiRequest {

    private String id;

    public DeleteTargetRequest(String id) {
        this.id = id;
    }

    @Override
    public String url() {
        return ApiUrls.permissionUrl + "/" + id;
    }

    @Override
    public String method() {
        return "DELETE";
    }
}
