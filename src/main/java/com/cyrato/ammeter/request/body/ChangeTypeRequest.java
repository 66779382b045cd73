/*
 * Describes a PUT call that switches a device to another type, with uuid and type in the URL path.
 * An optional apportion list, set after construction, becomes the body; without it the base class
 * body is used.
 */
package com.cyrato.ammeter.request.body;

import com.cyrato.ammeter.http.dto.Apportion;
import com.cyrato.ammeter.net.ApiRequest;
import com.cyrato.ammeter.net.ApiUrls;

import java.util.List;

import e.a.a.a;

/**
 * 设备类型转换请求
 */
public class ChangeTypeRequest extends ApiRequest {

    private String uuid;
    private int type;
    private List<Apportion> apportions;


    public ChangeTypeRequest(String uuid, int type) {
        this.uuid = uuid;
        this.type = type;
    }

    public void setApportions(List<Apportion> apportions) {
        this.apportions = apportions;
    }

    @Override
    public Object body() {
        // setApportions must run before the body is read for the list to be sent; null keeps the
        // base body.
        if (apportions == null) {
            return super.body();
        }
        return a.a(apportions);
    }

    @Override
    public String url() {
        return ApiUrls.ammeterUrl + "/changetype/" + uuid + "/" + type;
    }

    @Override
    public String method() {
        return "PUT";
    }
}
