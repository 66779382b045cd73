/*
 * Connects the info text and the selection mark of one payment-record choice row to its holder by
 * looking up each id in the row. unbind clears both fields and the stored target.
 */
package com.cyrato.ammeter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class ApPaymentInfo4Choose$VhPaymentInfofo_ViewBinding implements Unbinder {
  private ApPaymentInfo4Choose.VhPaymentInfofo target;

  public ApPaymentInfo4Choose$VhPaymentInfofo_ViewBinding(
      ApPaymentInfo4Choose.VhPaymentInfofo target, View source) {
    this.target = target;

    target._tv_info = Utils.findRequiredViewAsType(source, R.id._tv_info, "field '_tv_info'", TextView.class);
    target._iv_select = Utils.findRequiredViewAsType(source, R.id._iv_select, "field '_iv_select'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApPaymentInfo4Choose.VhPaymentInfofo target = this.target;
    // Unbinding a second time throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_info = null;
    target._iv_select = null;
  }
}
