/*
 * Extends the base row binding with the collector's status and update-time views. It keeps its own
 * target reference, so each level clears only the fields it set.
 */
package com.cyrato.ammeter.adapter;

import android.view.View;
import android.widget.TextView;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class VhDeviceCollector_ViewBinding extends VhDeviceMeterBase_ViewBinding {
  private VhDeviceCollector target2;

  public VhDeviceCollector_ViewBinding(VhDeviceCollector target, View source) {
    super(target, source);
    this.target2 = target;

    target._tv_status = Utils.findRequiredViewAsType(source, R.id._tv_status, "field '_tv_status'", TextView.class);
    target._tv_updateTime = Utils.findRequiredViewAsType(source, R.id._tv_updateTime, "field '_tv_updateTime'", TextView.class);
  }

  @Override
  public void unbind() {
    VhDeviceCollector target = this.target2;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target2 = null;

    target._tv_status = null;
    target._tv_updateTime = null;

    // The subclass fields are cleared first. The base call then clears the title and icon views
    // and makes its own already-cleared check.
    super.unbind();
  }
}
