/*
 * Describes a PUT whose path puts the collection id before the uuid, the reverse of the
 * constructor's order. For example, uuid "u" and collectionId "c" give ammeterUrl +
 * "/collection/c/u".
 */
package app.request2;

import app.api2.ApiUrls;
import app.api2.BaseRequest;

public class CollectionRequest extends BaseRequest {

    private String uuid;
    private String collectionId;

    public CollectionRequest(String uuid, String collectionId) {
        this.uuid = uuid;
        this.collectionId = collectionId;
    }

    @Override
    public String getMethod() {
        return "PUT";
    }

    @Override
    public String getPath() {
        return ApiUrls.ammeterUrl + "/collection/" + collectionId + "/" + uuid;
    }

}
