/*
 * Finds the MAC text, signal icon and signal text of a VhTerminalInfo in its layout and stores
 * them in the holder's fields; unbind clears them. Since target is nulled on the first unbind, a
 * second call throws IllegalStateException.
 */
package com.cyrato.ammeter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class VhTerminalInfo_ViewBinding implements Unbinder {
  private VhTerminalInfo target;

  /**
   * Throws as soon as any required id is missing or has another view type, naming the field in the
   * message.
   */
  public VhTerminalInfo_ViewBinding(VhTerminalInfo target, View source) {
    this.target = target;

    target._tv_mac = Utils.findRequiredViewAsType(source, R.id._tv_mac, "field '_tv_mac'", TextView.class);
    target._iv_signalIntensity = Utils.findRequiredViewAsType(source, R.id._iv_signalIntensity, "field '_iv_signalIntensity'", ImageView.class);
    target._tv_signalIntensity = Utils.findRequiredViewAsType(source, R.id._tv_signalIntensity, "field '_tv_signalIntensity'", TextView.class);
  }

  @Override
  public void unbind() {
    VhTerminalInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_mac = null;
    target._iv_signalIntensity = null;
    target._tv_signalIntensity = null;
  }
}
