/*
 * Completes a meter unbind request. On success it toasts a confirmation, deletes the local device
 * record by its pid, marks the owning activity's result as OK and closes that activity.
 */
package com.cyrato.ammeter.bizz.metersop;

import android.app.Activity;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.device.DeviceRepository;
import app.api2.LoadingCallback;
import com.cyrato.ammeter.http.response.NodeDetailResponse;

import app.util.ActivityNavigator;
import app.util.time.ToastHandler;

class UnbindCallback extends LoadingCallback<NodeDetailResponse> {
    final MeterOpController owner;

    UnbindCallback(MeterOpController owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public void onSuccess(NodeDetailResponse nodeDetailResponse) {
        super.onSuccess(nodeDetailResponse);
        ToastHandler.getInstance().showResourceToast(R.string.AM_nodeUnbindSuccess);
        DeviceRepository.getInstance().deleteByPid(((Device) owner.mData).getPid());
        // The result is set before finishing so the launching activity receives RESULT_OK when
        // this one closes.
        owner.activity.setResult(Activity.RESULT_OK);
        ActivityNavigator.finishActivity(owner.activity);
    }
}
