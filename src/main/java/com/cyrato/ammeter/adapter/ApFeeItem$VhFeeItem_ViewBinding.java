/*
 * Binds the four text views of one fee-item row (description, period, amount and on/off state)
 * into the holder's fields by looking up each id in the row view. unbind clears those fields and
 * the stored target.
 */
package com.cyrato.ammeter.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class ApFeeItem$VhFeeItem_ViewBinding implements Unbinder {
  private ApFeeItem.VhFeeItem target;

  public ApFeeItem$VhFeeItem_ViewBinding(ApFeeItem.VhFeeItem target, View source) {
    this.target = target;

    target._tv_desc = Utils.findRequiredViewAsType(source, R.id._tv_desc, "field '_tv_desc'", TextView.class);
    target._tv_period = Utils.findRequiredViewAsType(source, R.id._tv_period, "field '_tv_period'", TextView.class);
    target._tv_amount = Utils.findRequiredViewAsType(source, R.id._tv_amount, "field '_tv_amount'", TextView.class);
    target._tv_enable = Utils.findRequiredViewAsType(source, R.id._tv_enable, "field '_tv_enable'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApFeeItem.VhFeeItem target = this.target;
    // A repeated unbind throws, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_desc = null;
    target._tv_period = null;
    target._tv_amount = null;
    target._tv_enable = null;
  }
}
