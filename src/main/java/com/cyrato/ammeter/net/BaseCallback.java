package com.cyrato.ammeter.net;

import app.http.query.HttpCallback;

import m.v;

import rose.android.jlib.kit.log.Log4Android;

public class BaseCallback<RESP extends BaseResponse> extends HttpCallback<RESP> {

    public void onSuccess(RESP r) {}
    public void onError(RESP r) {}

    @Override
    protected void handleResponse(RESP rBaseResponse) {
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
    protected void handleError(v response, RESP rBaseResponse) {
        super.handleError(response, rBaseResponse);
    }

    @Override
    public void onFailure(int errno, String error) {
        super.onFailure(errno, error);
    }
}
