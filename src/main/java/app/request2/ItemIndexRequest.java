/*
 * Builds a path of permissionUrl, the index and then the item id, with the HTTP method left to
 * BaseRequest. For example, index 2 and id "x" give permissionUrl + "/2/x".
 */
package app.request2;

import app.api2.ApiUrls;
import app.api2.BaseRequest;

public class ItemIndexRequest extends BaseRequest {

    private String itemId;
    private int index;

    public ItemIndexRequest(int index, String itemId) {
        this.index = index;
        this.itemId = itemId;
    }

    @Override
    public String getPath() {
        return ApiUrls.permissionUrl + "/" + index + "/" + itemId;
    }

}
