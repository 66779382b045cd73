/*
 * Describes a GET on accountUrl + "/recharge/" + uuid for one meter.
 */
package app.request2;

import java.util.TimeZone;

import app.api2.ApiUrls;
import app.api2.BaseRequest;

public class RechargeRequest extends BaseRequest {

    private String uuid;
    private String phone;
    private String name;

    private long offsetMinutes;

    public RechargeRequest(String uuid, String phone, String name) {
        this.uuid = uuid;
        this.phone = phone;
        this.name = name;

        TimeZone tZone = TimeZone.getDefault();
        int milliseconds = tZone.getRawOffset();
        // The raw offset ignores daylight saving, and integer division truncates toward zero. For
        // example, 28,800,000 ms becomes 480 minutes.
        offsetMinutes = milliseconds / 60000;
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public String getPath() {
        return ApiUrls.accountUrl + "/recharge/" + uuid;
    }

}
