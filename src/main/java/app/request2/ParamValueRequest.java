/*
 * Describes a PUT that sets a parameter entirely through the path, appending the value in its
 * string form. For example, uuid "u", name "p" and value 5 give nodeUrl + "/param/u/p/5".
 */
package app.request2;

import app.api2.ApiUrls;
import app.api2.BaseRequest;

public class ParamValueRequest extends BaseRequest {

    private String uuid;
    private String paramName;
    private Object value;

    public ParamValueRequest(String uuid, String paramName, Object value) {
        this.uuid = uuid;
        this.paramName = paramName;
        this.value = value;
    }

    @Override
    public String getPath() {
        return ApiUrls.nodeUrl + "/param/" + uuid + "/" + paramName + "/" + value;
    }
    @Override
    public String getMethod() {
        return "PUT";
    }
}
