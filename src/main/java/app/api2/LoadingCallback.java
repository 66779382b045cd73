/*
 * Shows a loading dialog while a request runs and reports failures as toasts. onStart records
 * whether the network is available; only then, and only when built with an Activity, it shows the
 * dialog, which onFinish dismisses and clears. The same flag gates the failure toast, so failures
 * stay silent when there was no network at start. onResult sorts responses by code as ApiCallback
 * does, and onError toasts any non-empty message.
 */
package app.api2;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.widget.dialog.DLoading;

import app.util.NetworkUtil2;
import http.RequestCallback;
import app.util.time.ToastHandler;

public class LoadingCallback<RESP extends BaseResponse> extends RequestCallback<RESP> {
    private Activity activity;
    private boolean showLoading;
    private DialogFragment loadingDialog;

    public LoadingCallback() {
    }

    public LoadingCallback(Activity activity) {
        this.activity = activity;
    }

    @Override //请求异常回调
    public void onFailure(int errorNo, String strMsg) {
        super.onFailure(errorNo, strMsg);
        if (showLoading) {
            ToastHandler.getInstance().showToast(strMsg);
        }
    }

    @Override //请求开始
    public void onStart() {
        super.onStart();
        // The network check is taken once at start and kept for the failure toast in onFailure.
        showLoading = NetworkUtil2.isNetworkAvailable();

        if (!showLoading) {
            return;
        }
        if (activity != null) {
            loadingDialog = DLoading.show(activity);
        }
    }

    @Override //请求结束
    public void onFinish() {
        super.onFinish();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Clearing the field after dismissal means a repeated onFinish does nothing.
        loadingDialog = null;
    }

    @Override //请求结果
    protected void onResult(RESP response) {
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

    public void onError(RESP response) {
        if (response != null && !TextUtils.isEmpty(response.getMessage())) {
            ToastHandler.getInstance().showToast(response.getMessage());
        }
    }

    public void onSuccess(RESP response) {
    }
}
