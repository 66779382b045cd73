/*
 * Describes a PUT call on the user service that sets one parameter, with key and value both
 * carried as path segments.
 */
package com.cyrato.ammeter.request.body;

import com.cyrato.ammeter.net.ApiRequest;
import app.api2.ApiUrls;

public class SetParamRequest extends ApiRequest {

    private String key;
    private String value;

    public SetParamRequest(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String url() {
        // Key "lang" and value "en" give userUrl + "/param/lang/en".
        return ApiUrls.userUrl + "/param/" + key + "/" + value;
    }

    @Override
    public String method() {
        return "PUT";
    }
}
