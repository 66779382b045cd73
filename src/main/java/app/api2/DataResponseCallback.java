/*
 * Narrows LoadingCallback to responses whose data payload is required: a success with null data is
 * shown as a toast and turned into an error, otherwise the payload goes to onData.
 */
package app.api2;

import android.text.TextUtils;

import com.cyrato.ammeter.R;

import app.util.time.ToastHandler;

public class DataResponseCallback<D, RESP extends BaseResponse<D>> extends LoadingCallback<RESP> {
    @Override
    public void onSuccess(RESP response) {
        super.onSuccess(response);
        if (response.getData() == null) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_request_data_error);
            // Clearing the message keeps onError from showing a second toast after the one above.
            response.setMessage("");
            onError(response);
            return;
        }
        onData(response.getData());
    }

    public void onData(D data) {
    }

    @Override
    public void onError(RESP response) {
        if (response != null && !TextUtils.isEmpty(response.getMessage())) {
            ToastHandler.getInstance().showToast(response.getMessage());
        }
    }
}
