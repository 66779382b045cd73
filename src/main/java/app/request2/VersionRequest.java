/*
 * Builds nodeUrl + "/version/" + version as the path, leaving the method and body to BaseRequest.
 */
package app.request2;

import app.api2.ApiUrls;
import app.api2.BaseRequest;

public class VersionRequest extends BaseRequest {

    private String version;

    public VersionRequest(String version) {
        this.version = version;
    }

    @Override
    public String getPath() {
        return ApiUrls.nodeUrl + "/version/" + version;
    }
}
