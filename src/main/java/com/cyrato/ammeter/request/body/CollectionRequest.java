/*
 * Describes a PUT call that records a collection entry for a user; both ids travel in the URL path
 * and no body is built.
 */
package com.cyrato.ammeter.request.body;

import com.cyrato.ammeter.net.ApiRequest;
import com.cyrato.ammeter.net.ApiUrls;

/**
 * 电表收藏参数
 */
public class CollectionRequest extends ApiRequest {
    private String collectionId;
    private String userId;

    public CollectionRequest(String collectionId, String userId) {
        this.collectionId = collectionId;
        this.userId = userId;
    }

    @Override
    public String url() {
        // The path puts userId before collectionId, the reverse of the constructor's argument
        // order.
        return ApiUrls.ammeterUrl + "/collection/" + userId + "/" + collectionId;
    }

    @Override
    public String method() {
        return "PUT";
    }

}
