/*
 * Connects the description, period and amount text views of one fee-collection row to its holder
 * by looking up each one by id in the row view. unbind clears the three fields and drops the
 * target.
 */
package com.cyrato.ammeter.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class ApFeeCollection$VhFeeCollection_ViewBinding implements Unbinder {
  private ApFeeCollection.VhFeeCollection target;

  public ApFeeCollection$VhFeeCollection_ViewBinding(ApFeeCollection.VhFeeCollection target,
      View source) {
    this.target = target;

    target._tv_desc = Utils.findRequiredViewAsType(source, R.id._tv_desc, "field '_tv_desc'", TextView.class);
    target._tv_period = Utils.findRequiredViewAsType(source, R.id._tv_period, "field '_tv_period'", TextView.class);
    target._tv_amount = Utils.findRequiredViewAsType(source, R.id._tv_amount, "field '_tv_amount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApFeeCollection.VhFeeCollection target = this.target;
    // Calling unbind a second time throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_desc = null;
    target._tv_period = null;
    target._tv_amount = null;
  }
}
