/*
 * On a successful unbind by cid, shows a success toast, deletes every local device with the
 * owner's cid, returns RESULT_OK and finishes the owner's activity. MeterOpController uses it for
 * water meters that are not nodes.
 */
package com.cyrato.ammeter.bizz.metersop;

import android.app.Activity;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.device.DeviceRepository;
import app.api2.LoadingCallback;
import com.cyrato.ammeter.http.response.TerminalResponse;

import app.util.time.ToastHandler;
import app.util.ActivityNavigator;

class TermUnbindCallback extends LoadingCallback<TerminalResponse> {
    final MeterOpController owner;

    TermUnbindCallback(MeterOpController param, Activity activity) {
        super(activity);
        this.owner = param;
    }

    @Override
    public void onSuccess(TerminalResponse ter) {
        super.onSuccess(ter);
        ToastHandler.getInstance().showResourceToast(R.string.AM_termUnbindSuccess);
        // The cid is read from the owner's mData when the response arrives, not when the request
        // was sent.
        DeviceRepository.getInstance().deleteByCid(owner.mData.getCid());
        owner.activity.setResult(Activity.RESULT_OK);
        ActivityNavigator.finishActivity(owner.activity);
    }
}
