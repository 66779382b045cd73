/*
 * On a successful account unbind for a node meter, shows a success toast, deletes every local
 * device that shares the owner's pid, returns RESULT_OK and finishes the owner's activity.
 */
package com.cyrato.ammeter.bizz.metersop;

import android.app.Activity;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.device.DeviceRepository;
import app.api2.LoadingCallback;
import com.cyrato.ammeter.http.response.NodeDetailResponse;

import app.util.time.ToastHandler;
import app.util.ActivityNavigator;

class NodeUnbindCallback extends LoadingCallback<NodeDetailResponse> {
    /**
     * Gives access to the owner's device and activity when the response arrives.
     */
    final MeterOpController owner;

    NodeUnbindCallback(MeterOpController param, Activity activity) {
        super(activity);
        this.owner = param;
    }

    @Override
    public void onSuccess(NodeDetailResponse node) {
        super.onSuccess(node);
        ToastHandler.getInstance().showResourceToast(R.string.AM_nodeUnbindSuccess);
        // The pid is read from the owner's mData at success time.
        DeviceRepository.getInstance().deleteByPid(owner.mData.getPid());
        owner.activity.setResult(Activity.RESULT_OK);
        ActivityNavigator.finishActivity(owner.activity);
    }
}
