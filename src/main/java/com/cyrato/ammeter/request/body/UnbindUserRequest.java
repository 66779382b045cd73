/*
 * Describes a PUT call on the node service that unbinds by uuid, with the same "/unbound/" path
 * shape as the terminal-side unbind.
 */
package com.cyrato.ammeter.request.body;

import com.cyrato.ammeter.net.ApiRequest;
import app.api2.ApiUrls;

public class UnbindUserRequest extends ApiRequest {

    private String uuid;

    public UnbindUserRequest(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String url() {
        return ApiUrls.nodeUrl + "/unbound/" + uuid;
    }

    @Override
    public String method() {
        return "PUT";
    }
}
