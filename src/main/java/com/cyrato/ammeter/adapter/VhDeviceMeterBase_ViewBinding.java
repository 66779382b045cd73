/*
 * Finds the state icon and name views that every device row shares and assigns them to the base
 * holder. Subclass bindings call this constructor first and this unbind last.
 */
package com.cyrato.ammeter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class VhDeviceMeterBase_ViewBinding implements Unbinder {
  private VhDeviceMeterBase target;

  public VhDeviceMeterBase_ViewBinding(VhDeviceMeterBase target, View source) {
    this.target = target;

    target._iv_deviceState = Utils.findRequiredViewAsType(source, R.id._iv_deviceState, "field '_iv_deviceState'", ImageView.class);
    target._tv_deviceName = Utils.findRequiredViewAsType(source, R.id._tv_deviceName, "field '_tv_deviceName'", TextView.class);
  }

  @Override
  public void unbind() {
    VhDeviceMeterBase target = this.target;
    // Throws on a second unbind instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._iv_deviceState = null;
    target._tv_deviceName = null;
  }
}
