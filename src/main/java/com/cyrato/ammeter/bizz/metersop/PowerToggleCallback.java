/*
 * Reports the outcome of a meter power toggle request. Both outcomes toast the server's message,
 * and success also updates the stored relay state and redraws the owner's top bar.
 */
package com.cyrato.ammeter.bizz.metersop;

import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.device.DeviceUtils;
import app.api2.ApiCallback;
import com.cyrato.ammeter.http.response.PlainResponseC;

import app.util.time.ToastHandler;

class PowerToggleCallback extends ApiCallback<PlainResponseC> {
    final MeterOpController owner;
    final boolean powerOn;

    PowerToggleCallback(MeterOpController owner, boolean powerOn) {
        this.owner = owner;
        this.powerOn = powerOn;
    }

    @Override
    public void onError(PlainResponseC response) {
        super.onError(response);
        ToastHandler.getInstance().showToast(response.getMessage());
    }

    @Override
    public void onSuccess(PlainResponseC response) {
        super.onSuccess(response);
        ToastHandler.getInstance().showToast(response.getMessage());
        // The relay state written is the inverse of powerOn, so a request with powerOn true stores
        // false. owner.mData must hold a Device, or the cast throws.
        DeviceUtils.setRelayState((Device) owner.mData, !powerOn);
        owner.host.initTopBar();
    }
}
