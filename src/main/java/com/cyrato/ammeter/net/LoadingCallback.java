/*
 * HTTP callback that shows a loading dialog during a request and routes the response by code.
 * onStart records whether the network was available and, if it was and an activity was given,
 * shows the dialog; onFinish dismisses it. handleResponse sends code 0 to onSuccess, 1018 to
 * LoginHelper.relogin and any other code to onError.
 */
package com.cyrato.ammeter.net;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import app.export.NetworkChecker;
import app.http.query.HttpCallback;
import app.util.time.ToastHandler;

import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.widget.dialog.DLoading;

/**
 * 带有loading处理
 */
public class LoadingCallback<RESP extends BaseResponse> extends HttpCallback<RESP> {

    private  Activity activity;
    private  DialogFragment loadingDialog;
    /**
     * Set in onStart; onFailure shows its error toast only when this is true.
     */
    private boolean loadingAllowed = false;

    public LoadingCallback() {
        super();
    }

    public LoadingCallback(Activity activity) {
        this.activity = activity;
    }

    public void onSuccess(RESP r) {}
    public void onError(RESP r) {
        if(r != null && !TextUtils.isEmpty(r.getMessage())) {
            ToastHandler.getInstance().showToast(r.getMessage());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Assignment, not comparison: the availability result is stored and tested at once, so
        // with no network neither the dialog nor the failure toast appears.
        if(loadingAllowed = NetworkChecker.isAvailable()) {
            if (activity != null) {
                loadingDialog = DLoading.show(activity);
            }
        }
    }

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
    public void onFinish() {
        super.onFinish();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    public void onFailure(int errno, String error) {
        super.onFailure(errno, error);
        if(loadingAllowed) {
            ToastHandler.getInstance().showToast(error);
        }
    }

}
