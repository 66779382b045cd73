/*
 * Describes a request on userUrl + "/subaccount" that uses BaseRequest's method and drops the
 * "subuid" entry from the inherited parameters. Removing an absent key changes nothing.
 */
package app.request2;

import java.util.Map;

import app.api2.ApiUrls;
import app.api2.BaseRequest;

public class SubAccountRequest extends BaseRequest {

    @Override
    public String getPath() {
        return ApiUrls.userUrl + "/subaccount";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        params.remove("subuid");
        return params;
    }
}
