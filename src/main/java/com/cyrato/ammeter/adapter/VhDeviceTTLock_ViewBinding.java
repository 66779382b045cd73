/*
 * Binds the TTLock row's status, battery, password and update-time views onto the holder after the
 * base views. It routes clicks on the sync icon to the holder's _iv_passInfoSync method. unbind
 * clears this level's fields, detaches the click listener and then lets the base binding clear the
 * rest; a second unbind throws.
 */
package com.cyrato.ammeter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrato.ammeter.R;
import com.fenletix.lockrepo.widget.BatteryView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VhDeviceTTLock_ViewBinding extends VhDeviceMeterBase_ViewBinding {
  private VhDeviceTTLock target4;

  /**
   * Kept so unbind can remove the click listener from the same view after the holder's field has
   * been nulled.
   */
  private View syncView;

  public VhDeviceTTLock_ViewBinding(final VhDeviceTTLock target, View source) {
    super(target, source);
    this.target4 = target;

    target._tv_ttlockGatewayNone = Utils.findRequiredViewAsType(source, R.id._tv_ttlockGatewayNone, "field '_tv_ttlockGatewayNone'", TextView.class);
    target._tv_ttlockStatus = Utils.findRequiredViewAsType(source, R.id._tv_ttlockStatus, "field '_tv_ttlockStatus'", TextView.class);
    target._tv_ttlockElec = Utils.findRequiredViewAsType(source, R.id._tv_ttlockElec, "field '_tv_ttlockElec'", TextView.class);
    target._bv_ttlock = Utils.findRequiredViewAsType(source, R.id._bv_ttlock, "field '_bv_ttlock'", BatteryView.class);
    target._tv_ttlockPassInfo = Utils.findRequiredViewAsType(source, R.id._tv_ttlockPassInfo, "field '_tv_ttlockPassInfo'", TextView.class);
    target._tv_updateTime = Utils.findRequiredViewAsType(source, R.id._tv_updateTime, "field '_tv_updateTime'", TextView.class);
    View view;
    // Found first as a plain View, so one reference serves both the field cast and the click
    // listener. The error message names both uses in case the view is missing.
    view = Utils.findRequiredView(source, R.id._iv_passInfoSync, "field '_iv_passInfoSync' and method '_iv_passInfoSync'");
    target._iv_passInfoSync = Utils.castView(view, R.id._iv_passInfoSync, "field '_iv_passInfoSync'", ImageView.class);
    syncView = view;
    // Butterknife's debouncing listener drops rapid repeat clicks and forwards the rest to the
    // holder's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target._iv_passInfoSync();
      }
    });
  }

  @Override
  public void unbind() {
    VhDeviceTTLock target = this.target4;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target4 = null;

    target._tv_ttlockGatewayNone = null;
    target._tv_ttlockStatus = null;
    target._tv_ttlockElec = null;
    target._bv_ttlock = null;
    target._tv_ttlockPassInfo = null;
    target._tv_updateTime = null;
    target._iv_passInfoSync = null;

    // Detaching the listener drops its reference to the holder, whose fields are already null.
    syncView.setOnClickListener(null);
    syncView = null;

    super.unbind();
  }
}
