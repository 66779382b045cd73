/*
 * Describes a DELETE on houseUrl + "/device/" + deviceId, with the device id as the last path
 * segment; no body or parameters are added here.
 */
package app.request2;

import app.api2.ApiUrls;
import app.api2.BaseRequest;

public class DeleteDeviceRequest extends BaseRequest {

    private String deviceId;

    public DeleteDeviceRequest(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String getPath() {
        return ApiUrls.houseUrl + "/device/" + deviceId;
    }

    @Override
    public String getMethod() {
        return "DELETE";
    }

}
