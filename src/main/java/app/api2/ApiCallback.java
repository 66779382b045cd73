/*
 * Routes each parsed response by its code: 0 goes to onSuccess, 1018 starts a relogin through
 * ReloginHelper and reaches neither hook, and any other code goes to onError, so subclasses
 * override only the two empty hooks.
 */
package app.api2;

import okhttp3.Headers;

import rose.android.jlib.kit.log.Log4Android;

import http.RequestCallback;

/**
 * API 回调
 */
public class ApiCallback<RESP extends BaseResponse> extends RequestCallback<RESP> {
    @Override //请求后
    protected void onResponse(Headers request, RESP response) {
        super.onResponse(request, response);
    }

    @Override //请求结果
    protected void onResult(RESP response) {
        // Logging calls toString first, so a null response throws here before its code is read.
        Log4Android.i(this, response.toString());
        int code = response.getCode();
        if (code == 0) {
            onSuccess(response);
        } else if (code == 1018) {
            //系统重连
            ReloginHelper.startRelogin();
        } else {
            onError(response);
        }
    }

    public void onSuccess(RESP response) {
    }

    public void onError(RESP response) {
    }

    @Override //请求异常回调
    public void onFailure(int errorNo, String strMsg) {
        super.onFailure(errorNo, strMsg);
    }
}
