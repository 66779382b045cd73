/*
 * Connects a device apportion row holder to its layout by finding the state icon, device name,
 * device address and apportion text views and storing them on the holder. Each lookup is required,
 * so a layout missing any of these ids fails when the row is built. unbind clears all four
 * references and throws if the binding was already released.
 */
package com.cyrato.ammeter.ui.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class ApDeviceApportionDetail$VhDeviceApportionDetail_ViewBinding implements Unbinder {
  private ApDeviceApportionDetail.VhDeviceApportionDetail target;

  public ApDeviceApportionDetail$VhDeviceApportionDetail_ViewBinding(
      ApDeviceApportionDetail.VhDeviceApportionDetail target, View source) {
    this.target = target;

    target._iv_deviceState = Utils.findRequiredViewAsType(source, R.id._iv_deviceState, "field '_iv_deviceState'", ImageView.class);
    target._tv_deviceName = Utils.findRequiredViewAsType(source, R.id._tv_deviceName, "field '_tv_deviceName'", TextView.class);
    target._tv_deviceAddr = Utils.findRequiredViewAsType(source, R.id._tv_deviceAddr, "field '_tv_deviceAddr'", TextView.class);
    target._tv_apportion = Utils.findRequiredViewAsType(source, R.id._tv_apportion, "field '_tv_apportion'", TextView.class);
  }

  @Override
  public void unbind() {
    ApDeviceApportionDetail.VhDeviceApportionDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._iv_deviceState = null;
    target._tv_deviceName = null;
    target._tv_deviceAddr = null;
    target._tv_apportion = null;
  }
}
