/*
 * Pass-through Rx mapping step that hands each result, with the tag given at construction, to
 * ApiClient.setTag, then returns that same result unchanged.
 */
package com.cyrato.ammeter.api;

import io.reactivex.rxjava3.functions.Function;

import api.ApiResult;

public final class TagResultFunction implements Function<ApiResult, ApiResult> {

    private final String tag;

    public TagResultFunction(String tag) {
        this.tag = tag;
    }

    @Override
    public ApiResult apply(ApiResult apiResult) throws Exception {
        ApiClient.setTag(tag, apiResult);
        return apiResult;
    }
}
