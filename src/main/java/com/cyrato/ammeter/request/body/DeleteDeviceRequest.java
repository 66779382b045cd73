/*
 * Describes a DELETE call on the house service that removes one device named by its id.
 */
package com.cyrato.ammeter.request.body;

import com.cyrato.ammeter.net.ApiRequest;
import com.cyrato.ammeter.net.ApiUrls;

/**
 * 删除设备
 */
public class DeleteDeviceRequest extends ApiRequest {

    private String deviceId;

    public DeleteDeviceRequest(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String url() {
        // Example: id "d1" gives houseUrl + "/device/d1".
        return ApiUrls.houseUrl + "/device/" + deviceId;
    }

    @Override
    public String method() {
        return "DELETE";
    }
}
