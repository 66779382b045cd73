/*
 * Routes a parsed response by its code: 0 goes to onSuccess, 1018 triggers LoginHelper.relogin
 * without calling either hook, and any other code goes to onError; subclasses override those two
 * hooks.
 */
package com.cyrato.ammeter.net;

import http.RequestCallback;
import app.api2.BaseResponse;

import okhttp3.Headers;

import rose.android.jlib.kit.log.Log4Android;

public class BaseCallback<RESP extends BaseResponse> extends RequestCallback<RESP> {

    public void onSuccess(RESP r) {}
    public void onError(RESP r) {}

    @Override
    protected void onResult(RESP rBaseResponse) {
        Log4Android.i(this, rBaseResponse.toString());
        int code = rBaseResponse.getCode();
        if(code == 0 ) {
            onSuccess(rBaseResponse);
        } else if(code == 1018) {
            LoginHelper.relogin();
        } else {
            onError(rBaseResponse);
        }
    }

    @Override
    protected void onResponse(Headers response, RESP rBaseResponse) {
        // Both of these overrides only delegate to RequestCallback.
        super.onResponse(response, rBaseResponse);
    }

    @Override
    public void onFailure(int errno, String error) {
        super.onFailure(errno, error);
    }
}
