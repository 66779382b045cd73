/*
 * Commits a pending lock setting to the shared data once the server confirms it, then refreshes
 * the terminal binding on the owning activity.
 */
package com.cyrato.ammeter.ui.activity.terminal;

import android.app.Activity;

import app.api2.LoadingCallback;
import com.cyrato.ammeter.http.response.PlainResponseC;

class SetLockCallback extends LoadingCallback<PlainResponseC> {

	final LhConHardwareParamOpt opt;

	SetLockCallback(LhConHardwareParamOpt opt, Activity activity) {
		super(activity);
		this.opt = opt;
	}

	@Override
	public void onSuccess(PlainResponseC object) {
		super.onSuccess(object);
		// The cast below requires opt.mAct to be an AConInfo.
		opt.mData.setLock(opt.pendingLock);

		((AConInfo)opt.mAct).bindTerminal();
	}
}
