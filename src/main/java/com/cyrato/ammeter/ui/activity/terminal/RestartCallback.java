package com.cyrato.ammeter.ui.activity.terminal;

import android.app.Activity;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.net.LoadingCallback;
import com.cyrato.ammeter.http.response.PlainResponseO;

import app.util.time.c_2;

class RestartCallback extends LoadingCallback<PlainResponseO> {
	RestartCallback(LhConHardwareParamOpt opt, Activity activity) {
		super(activity);
	}

	@Override
	public void onFailure(PlainResponseO obj) {
		super.onFailure(obj);
		// Failure shows a fixed restart-failed text.
		c_2.a().a(R.string.AM_concentratorRestartFailed);
	}

	@Override
	public void onSuccess(PlainResponseO obj) {
		super.onSuccess(obj);
		// Success shows the response's own message instead of a fixed string.
		c_2.a().a(obj.getMessage());
	}
}
