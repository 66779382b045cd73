/*
 * RxJava function that runs a keyword search over the given physical devices through
 * SearchCallback, then passes the keyword downstream unchanged.
 */
package com.cyrato.ammeter.ui.fragment;

import com.cyrato.ammeter.http.response.PlainResponseC;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;

/**
 * 按关键字搜索，并原样返回关键字
 */
public final class SearchKeywordMapper implements Function {

    private final PlainResponseC host;
    private final List physicalDevices;


    public SearchKeywordMapper(PlainResponseC host, List physicalDevices) {
        this.host = host;
        this.physicalDevices = physicalDevices;
    }

    @Override
    public final Object apply(Object value) throws Exception {
        // The incoming value must be a String, or this cast throws ClassCastException.
        SearchCallback.searchWithKeyword(host, physicalDevices, (String) value);
        return value;
    }
}
