package com.cyrato.ammeter.bizz.metersop;

import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.device.DeviceUtils;
import com.cyrato.ammeter.net.BaseCallback;
import com.cyrato.ammeter.net.response.PlainResponse;

import app.util.time.ToastHandler;

/**
 * Both outcomes show the server's message.
 */
class PowerToggleCallback extends BaseCallback<PlainResponse> {
    final MeterOpController owner;
    final boolean powerOn;

    PowerToggleCallback(MeterOpController owner, boolean powerOn) {
        this.owner = owner;
        this.powerOn = powerOn;
    }

    @Override
    public void onError(PlainResponse response) {
        super.onError(response);
        ToastHandler.getInstance().showToast(response.getMessage());
    }

    @Override
    public void onSuccess(PlainResponse response) {
        super.onSuccess(response);
        ToastHandler.getInstance().showToast(response.getMessage());
        // On success the cached relay state is set to the opposite of powerOn, and the top bar is
        // redrawn from it.
        DeviceUtils.setRelayState((Device) owner.mData, !powerOn);
        owner.host.initTopBar();
    }
}
