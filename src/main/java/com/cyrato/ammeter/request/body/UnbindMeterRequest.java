/*
 * Describes a PUT call on the terminal service that unbinds one meter, identified by the uuid
 * ending the "/unbound/" path.
 */
package com.cyrato.ammeter.request.body;

import com.cyrato.ammeter.net.ApiRequest;
import app.api2.ApiUrls;

public class UnbindMeterRequest extends ApiRequest {

    private String uuid;

    public UnbindMeterRequest(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String url() {
        return ApiUrls.terminalUrl + "/unbound/" + uuid;
    }

    @Override
    public String method() {
        return "PUT";
    }
}
