/*
 * Adds the address view to the base row binding for the gateway holder. Its own target field lets
 * the subclass and the base each detect a repeated unbind.
 */
package com.cyrato.ammeter.adapter;

import android.view.View;
import android.widget.TextView;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class VhDeviceTTLGateway_ViewBinding extends VhDeviceMeterBase_ViewBinding {
  private VhDeviceTTLGateway target3;

  public VhDeviceTTLGateway_ViewBinding(VhDeviceTTLGateway target, View source) {
    super(target, source);
    this.target3 = target;

    target._tv_address = Utils.findRequiredViewAsType(source, R.id._tv_address, "field '_tv_address'", TextView.class);
  }

  @Override
  public void unbind() {
    VhDeviceTTLGateway target = this.target3;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target3 = null;

    target._tv_address = null;

    // The base fields are cleared last.
    super.unbind();
  }
}
