package com.cyrato.ammeter.net;

import android.text.TextUtils;

import com.cyrato.ammeter.R;

import app.util.time.ToastHandler;
import app.api2.BaseResponse;
import app.api2.LoadingCallback;

/**
 * Narrows a successful response to its data: onData receives non-null data, while a null payload
 * is turned into an error with a toast.
 */
public class DataCallback<D, RESP extends BaseResponse<D>> extends LoadingCallback<RESP> {

    @Override
    public void onSuccess(RESP r) {
        super.onSuccess(r);
        if(r.getData() == null) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_request_data_error);
            // Clearing the message stops onError, which only toasts non-empty messages, from
            // showing a second toast on top of the resource one.
            r.setMessage("");
            onError(r);
        } else {
            onData(r.getData());
        }
    }

    public void onData(D data) {}

    @Override
    public void onError(RESP r) {
        if(r != null && !TextUtils.isEmpty(r.getMessage())) {
            ToastHandler.getInstance().showToast(r.getMessage());
        }
    }

}
