/*
 * Binds the lock-specific views of a VhDeviceYDNBLock holder on top of the views its parent
 * binding already looks up, so the parent constructor runs first. Each lookup throws if its id is
 * missing from the inflated layout or has another view type.
 */
package com.cyrato.ammeter.adapter;

import android.view.View;
import android.widget.TextView;

import com.cyrato.ammeter.R;
import com.fenletix.lockrepo.widget.BatteryView;

import butterknife.internal.Utils;

public class VhDeviceYDNBLock_ViewBinding extends VhDeviceMeterBase_ViewBinding {
    /**
     * Holds the holder whose lock fields this binding fills.
     */
    private VhDeviceYDNBLock target6;

    public VhDeviceYDNBLock_ViewBinding(VhDeviceYDNBLock target,View view) {
        super(target, view);
        this.target6=target;
        target._tv_lockStatus=Utils.findRequiredViewAsType(view, R.id._tv_lockStatus, "field '_tv_lockStatus'", TextView.class);
        target._tv_lockBattery=Utils.findRequiredViewAsType(view, R.id._tv_lockBattery, "field '_tv_lockBattery'", TextView.class);
        target._bv_lock=Utils.findRequiredViewAsType(view, R.id._bv_lock, "field '_bv_lock'", BatteryView.class);
        target._tv_updateTime=Utils.findRequiredViewAsType(view, R.id._tv_updateTime, "field '_tv_updateTime'",TextView.class);
    }
}
