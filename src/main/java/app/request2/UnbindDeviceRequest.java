/*
 * Describes a PUT on terminalUrl + "/unbound/" + deviceId. Unlike the account variant, it uses the
 * terminal base URL.
 */
package app.request2;

import app.api2.ApiUrls;
import app.api2.BaseRequest;

public class UnbindDeviceRequest extends BaseRequest {

    private String deviceId;

    public UnbindDeviceRequest(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String getPath() {
        return ApiUrls.terminalUrl + "/unbound/" + deviceId;
    }

    @Override
    public String getMethod() {
        return "PUT";
    }

}
