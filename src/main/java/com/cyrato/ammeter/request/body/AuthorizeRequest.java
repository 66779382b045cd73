/*
 * Describes a PUT call that authorizes a device, carrying both inputs in the URL path, so it
 * builds no body of its own.
 */
package com.cyrato.ammeter.request.body;

import com.cyrato.ammeter.net.ApiRequest;
import com.cyrato.ammeter.net.ApiUrls;

/**
 * 授权请求
 */
public class AuthorizeRequest extends ApiRequest {
    private int authorizeType;
    private String uuid;

    public AuthorizeRequest(int authorizeType, String uuid) {
        this.authorizeType = authorizeType;
        this.uuid = uuid;
    }

    @Override
    public String url() {
        // Example: uuid "m1" and type 2 give ammeterUrl + "/authorize/m1/2"; a null uuid would
        // appear as the text "null".
        return ApiUrls.ammeterUrl + "/authorize/" + uuid + "/" + authorizeType;
    }

    @Override
    public String method() {
        return "PUT";
    }

}
