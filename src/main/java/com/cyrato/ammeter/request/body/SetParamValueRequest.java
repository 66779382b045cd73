/*
 * Describes a PUT call on the node service that sets a scoped parameter, with scope, key and value
 * all in the path.
 */
package com.cyrato.ammeter.request.body;

import com.cyrato.ammeter.net.ApiRequest;
import app.api2.ApiUrls;

public class SetParamValueRequest extends ApiRequest {

    private String scope;
    private String key;
    private Object value;

    public SetParamValueRequest(String scope, String key, Object value) {
        this.scope = scope;
        this.key = key;
        this.value = value;
    }

    @Override
    public String url() {
        // value is an Object, so its toString text is used; a null value becomes "null".
        return ApiUrls.nodeUrl + "/param/" + scope + "/" + key + "/" + value;
    }

    @Override
    public String method() {
        return "PUT";
    }

}
