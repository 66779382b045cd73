/*
 * Describes a GET on accountUrl + "/presentaccount/" + accountId, with the integer account id as
 * the last path segment.
 */
package app.request2;

import app.api2.ApiUrls;
import app.api2.BaseRequest;

public class PresentAccountRequest extends BaseRequest {

    private int accountId;

    public PresentAccountRequest(int accountId) {
        this.accountId = accountId;
    }

    @Override
    public String getPath() {
        return ApiUrls.accountUrl + "/presentaccount/" + accountId;
    }

    @Override
    public String getMethod() {
        return "GET";
    }

}
