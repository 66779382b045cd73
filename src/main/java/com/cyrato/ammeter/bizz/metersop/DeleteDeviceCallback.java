/*
 * On a successful delete request, shows a success toast, removes the owner's current device from
 * the local repository, returns RESULT_OK and finishes the owner's activity. MeterOpController
 * uses it when removing virtual devices.
 */
package com.cyrato.ammeter.bizz.metersop;

import android.app.Activity;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.device.DeviceRepository;
import app.api2.LoadingCallback;
import com.cyrato.ammeter.http.response.PlainResponseC;

import app.util.time.ToastHandler;
import app.util.ActivityNavigator;

class DeleteDeviceCallback extends LoadingCallback<PlainResponseC> {
    /**
     * Read at success time for its current mData and activity, not at request time.
     */
    final MeterOpController owner;

    DeleteDeviceCallback(MeterOpController param, Activity activity) {
        super(activity);
        this.owner = param;
    }

    @Override
    public void onSuccess(PlainResponseC response) {
        super.onSuccess(response);
        ToastHandler.getInstance().showResourceToast(R.string.AM_deleteSuccess);
        DeviceRepository.getInstance().deleteDevice(owner.mData);
        owner.activity.setResult(Activity.RESULT_OK);
        ActivityNavigator.finishActivity(owner.activity);
    }
}
