/*
 * Fetches data from the permission service by numeric id and name, both in the path; the HTTP
 * method is left to the base class.
 */
package com.cyrato.ammeter.request.body;

import com.cyrato.ammeter.net.ApiRequest;
import app.api2.ApiUrls;

/**
 * 获取数据
 */
public class GetItemRequest extends ApiRequest {

    private int id;
    private String name;

    public GetItemRequest(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String url() {
        return ApiUrls.permissionUrl + "/" + id + "/" + name;
    }

}
