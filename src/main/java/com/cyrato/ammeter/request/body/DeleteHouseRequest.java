/*
 * Describes a DELETE call on the files service that removes one owner's house listing, with both
 * ids in the path.
 */
package com.cyrato.ammeter.request.body;

import com.cyrato.ammeter.net.ApiRequest;
import com.cyrato.ammeter.net.ApiUrls;

/**
 * 删除房源
 */
public class DeleteHouseRequest extends ApiRequest {

    private String houseId;
    private String ownerId;

    /**
     * Arguments are owner first, then house, matching the URL order.
     */
    public DeleteHouseRequest(String ownerId, String houseId) {
        this.houseId = houseId;
        this.ownerId = ownerId;
    }

    @Override
    public String url() {
        return ApiUrls.filesUrl + "/house/" + ownerId + "/" + houseId;
    }

    @Override
    public String method() {
        return "DELETE";
    }
}
