/*
 * Looks up the water meter row's room state, remaining amount, current reading and update-time
 * views after the base row views. On unbind it clears them before the base ones. Every lookup
 * throws if the view is missing or has another type.
 */
package com.cyrato.ammeter.adapter;

import android.view.View;
import android.widget.TextView;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class VhDeviceWaterMeter_ViewBinding extends VhDeviceMeterBase_ViewBinding {
  private VhDeviceWaterMeter target5;

  public VhDeviceWaterMeter_ViewBinding(VhDeviceWaterMeter target, View source) {
    super(target, source);
    this.target5 = target;

    target._tv_roomState = Utils.findRequiredViewAsType(source, R.id._tv_roomState, "field '_tv_roomState'", TextView.class);
    target._tv_remainInfo = Utils.findRequiredViewAsType(source, R.id._tv_remainInfo, "field '_tv_remainInfo'", TextView.class);
    target._tv_currentMeterNum = Utils.findRequiredViewAsType(source, R.id._tv_currentMeterNum, "field '_tv_currentMeterNum'", TextView.class);
    target._tv_updateTime = Utils.findRequiredViewAsType(source, R.id._tv_updateTime, "field '_tv_updateTime'", TextView.class);
  }

  @Override
  public void unbind() {
    VhDeviceWaterMeter target = this.target5;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target5 first makes a repeated unbind throw here, before the base binding is
    // reached.
    this.target5 = null;

    target._tv_roomState = null;
    target._tv_remainInfo = null;
    target._tv_currentMeterNum = null;
    target._tv_updateTime = null;

    // The shared name and icon fields are cleared last.
    super.unbind();
  }
}
