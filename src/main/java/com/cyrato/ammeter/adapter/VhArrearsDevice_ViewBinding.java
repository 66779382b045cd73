/*
 * Connects the arrears device holder to its tenant, remaining-money and device-name text views by
 * id, and nulls them on unbind. A missing view fails its lookup with the field name. Calling
 * unbind a second time throws IllegalStateException because the target was already cleared.
 */
package com.cyrato.ammeter.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class VhArrearsDevice_ViewBinding implements Unbinder {
  private VhArrearsDevice target;

  public VhArrearsDevice_ViewBinding(VhArrearsDevice target, View source) {
    this.target = target;

    target._tv_tenant = Utils.findRequiredViewAsType(source, R.id._tv_tenant, "field '_tv_tenant'", TextView.class);
    target._tv_remainMoney = Utils.findRequiredViewAsType(source, R.id._tv_remainMoney, "field '_tv_remainMoney'", TextView.class);
    target._tv_deviceNameAddress = Utils.findRequiredViewAsType(source, R.id._tv_deviceNameAddress, "field '_tv_deviceNameAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    VhArrearsDevice target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_tenant = null;
    target._tv_remainMoney = null;
    target._tv_deviceNameAddress = null;
  }
}
