/*
 * Looks up the four text views of a cost-list row (type, account, date, amount) in the given root
 * view and stores them in the holder's fields, then clears them again on unbind. Each lookup
 * throws if its id is missing or the view has another type.
 */
package com.cyrato.ammeter.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class VhCostList_ViewBinding implements Unbinder {
  private VhCostList target;

  public VhCostList_ViewBinding(VhCostList target, View source) {
    this.target = target;

    target._tv_costType = Utils.findRequiredViewAsType(source, R.id._tv_costType, "field '_tv_costType'", TextView.class);
    target._tv_costAccount = Utils.findRequiredViewAsType(source, R.id._tv_costAccount, "field '_tv_costAccount'", TextView.class);
    target._tv_costDate = Utils.findRequiredViewAsType(source, R.id._tv_costDate, "field '_tv_costDate'", TextView.class);
    target._tv_costAmount = Utils.findRequiredViewAsType(source, R.id._tv_costAmount, "field '_tv_costAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    VhCostList target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound once
    // only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_costType = null;
    target._tv_costAccount = null;
    target._tv_costDate = null;
    target._tv_costAmount = null;
  }
}
