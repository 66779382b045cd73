/*
 * Describes a DELETE that appends the item id directly to permissionUrl. For example, id "42"
 * gives permissionUrl + "/42".
 */
package app.request2;

import app.api2.ApiUrls;
import app.api2.BaseRequest;

public class DeleteItemRequest extends BaseRequest {

    private String itemId;

    public DeleteItemRequest(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public String getPath() {
        return ApiUrls.permissionUrl + "/" + itemId;
    }

    @Override
    public String getMethod() {
        return "DELETE";
    }

}
