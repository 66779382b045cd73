/*
 * Describes a PUT call on the terminal service that sets one meter's lock status, with both values
 * in the path.
 */
package com.cyrato.ammeter.request.body;

import com.cyrato.ammeter.net.ApiRequest;
import app.api2.ApiUrls;

/**
 * 电表锁操作
 */
public class LockDeviceRequest extends ApiRequest {

    private String meterId;
    private int status;

    public LockDeviceRequest(String meterId, int status) {
        this.meterId = meterId;
        this.status = status;
    }

    @Override
    public String url() {
        // Meter "m1" with status 1 gives terminalUrl + "/lock/m1/1".
        return ApiUrls.terminalUrl + "/lock/" + meterId + "/" + status;
    }

    @Override
    public String method() {
        return "PUT";
    }
}
