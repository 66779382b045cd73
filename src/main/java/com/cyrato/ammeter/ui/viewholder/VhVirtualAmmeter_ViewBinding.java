/*
 * Adds the four reading views of VhVirtualAmmeter on top of the base meter binding. The super call
 * binds the base holder's views first. Each reading field is then filled through a required lookup
 * that throws if the view is absent from the row layout or is not a TextView.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.VhDeviceMeterBase_ViewBinding;

import butterknife.internal.Utils;

public class VhVirtualAmmeter_ViewBinding extends VhDeviceMeterBase_ViewBinding {
  private VhVirtualAmmeter target;

  public VhVirtualAmmeter_ViewBinding(VhVirtualAmmeter target, View source) {
    super(target, source);

    this.target = target;

    target._tv_currentElec = Utils.findRequiredViewAsType(source, R.id._tv_currentElec, "field '_tv_currentElec'", TextView.class);
    target._tv_currentCurrent = Utils.findRequiredViewAsType(source, R.id._tv_currentCurrent, "field '_tv_currentCurrent'", TextView.class);
    target._tv_currentVoltage = Utils.findRequiredViewAsType(source, R.id._tv_currentVoltage, "field '_tv_currentVoltage'", TextView.class);
    target._tv_updateTime = Utils.findRequiredViewAsType(source, R.id._tv_updateTime, "field '_tv_updateTime'", TextView.class);
  }
}
