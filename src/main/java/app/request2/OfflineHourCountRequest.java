/*
 * Describes a GET on reportUrl + "/offlinehour/count/" + meterId, with the integer meter id as the
 * last path segment.
 */
package app.request2;

import app.api2.ApiUrls;
import app.api2.BaseRequest;

public class OfflineHourCountRequest extends BaseRequest {

    private final int meterId;

    public OfflineHourCountRequest(int meterId) {
        this.meterId = meterId;
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public String getPath() {
        return ApiUrls.reportUrl + "/offlinehour/count/" + meterId;
    }
}
