/*
 * Wires the info text and the selection mark of one terminal choice row. The constructor finds
 * each view by id in the row and assigns it to the holder. unbind sets both fields and the stored
 * target back to null.
 */
package com.cyrato.ammeter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class ApConInfo4Choose$VhConInfo_ViewBinding implements Unbinder {
  private ApConInfo4Choose.VhConInfo target;

  public ApConInfo4Choose$VhConInfo_ViewBinding(ApConInfo4Choose.VhConInfo target, View source) {
    this.target = target;

    target._tv_info = Utils.findRequiredViewAsType(source, R.id._tv_info, "field '_tv_info'", TextView.class);
    target._iv_select = Utils.findRequiredViewAsType(source, R.id._iv_select, "field '_iv_select'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApConInfo4Choose.VhConInfo target = this.target;
    // Unbinding twice throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_info = null;
    target._iv_select = null;
  }
}
