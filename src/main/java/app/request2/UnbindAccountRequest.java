/*
 * Describes a PUT on nodeUrl + "/unbound/" + uuid, with the uuid as the last path segment.
 */
package app.request2;

import app.api2.ApiUrls;
import app.api2.BaseRequest;

public class UnbindAccountRequest extends BaseRequest {

    private String uuid;

    public UnbindAccountRequest(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getPath() {
        return ApiUrls.nodeUrl + "/unbound/" + uuid;
    }

    @Override
    public String getMethod() {
        return "PUT";
    }

}
