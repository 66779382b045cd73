package com.cyrato.ammeter.api;

import f.a.u.f_2;

public final class TagResultFunction implements f_2<ApiResult, ApiResult> {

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
