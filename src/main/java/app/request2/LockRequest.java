/*
 * Describes a PUT that sets a device's lock state, with both values in the path. For example,
 * device "d" with state 1 gives terminalUrl + "/lock/d/1".
 */
package app.request2;

import app.api2.ApiUrls;
import app.api2.BaseRequest;

public class LockRequest extends BaseRequest {

    private String deviceId;
    private int lockState;

    public LockRequest(String deviceId, int lockState) {
        this.deviceId = deviceId;
        this.lockState = lockState;
    }

    @Override
    public String getPath() {
        return ApiUrls.terminalUrl + "/lock/" + deviceId + "/" + lockState;
    }

    @Override
    public String getMethod() {
        return "PUT";
    }

}
