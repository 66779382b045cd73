/*
 * Describes a DELETE whose path is ammeterUrl followed directly by "/" and the resource id, with
 * no further segment.
 */
package app.request2;

import app.api2.ApiUrls;
import app.api2.BaseRequest;

public class DeleteResourceRequest extends BaseRequest {

    private String resourceId;

    public DeleteResourceRequest(String resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public String getPath() {
        return ApiUrls.ammeterUrl +  "/" + resourceId;
    }

    @Override
    public String getMethod() {
        return "DELETE";
    }

}
