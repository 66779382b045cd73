/*
 * Describes a DELETE on filesUrl + "/house/{parentId}/{houseId}". The constructor takes the parent
 * id first, matching its place in the path.
 */
package app.request2;

import app.api2.ApiUrls;
import app.api2.BaseRequest;

public class DeleteHouseRequest extends BaseRequest {

    private String houseId;
    private String parentId;

    public DeleteHouseRequest(String parentId, String houseId) {
        this.houseId = houseId;
        this.parentId = parentId;
    }

    @Override
    public String getPath() {
        return ApiUrls.filesUrl + "/house/" + parentId + "/" + houseId;
    }

    @Override
    public String getMethod() {
        return "DELETE";
    }

}
