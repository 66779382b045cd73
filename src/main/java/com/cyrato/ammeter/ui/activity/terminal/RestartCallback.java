/*
 * Reacts to the reply to a concentrator restart request by showing a fixed failure text on error,
 * or the reply's own message on success.
 */
package com.cyrato.ammeter.ui.activity.terminal;

import android.app.Activity;

import com.cyrato.ammeter.R;
import app.api2.LoadingCallback;
import com.cyrato.ammeter.http.response.PlainResponseO;

import app.util.time.ToastHandler;

class RestartCallback extends LoadingCallback<PlainResponseO> {
	RestartCallback(LhConHardwareParamOpt opt, Activity activity) {
		super(activity);
	}

	@Override
	public void onError(PlainResponseO obj) {
		// The base handling runs before the toast in both outcomes.
		super.onError(obj);
		ToastHandler.getInstance().showResourceToast(R.string.AM_concentratorRestartFailed);
	}

	@Override
	public void onSuccess(PlainResponseO obj) {
		super.onSuccess(obj);
		ToastHandler.getInstance().showToast(obj.getMessage());
	}
}
