/*
 * Describes a PUT on userUrl + "/param/{uuid}/{paramName}". The parameter name is carried in the
 * path, and no value is given here.
 */
package app.request2;

import app.api2.ApiUrls;
import app.api2.BaseRequest;

public class ParamRequest extends BaseRequest {

    private String uuid;
    private String paramName;

    public ParamRequest(String uuid, String paramName) {
        this.uuid = uuid;
        this.paramName = paramName;
    }

    @Override
    public String getPath() {
        return ApiUrls.userUrl + "/param/" + uuid + "/" + paramName;
    }

    @Override
    public String getMethod() {
        return "PUT";
    }
}
