/*
 * Connects the recharge-record row holder to the views of its inflated row layout, and later
 * detaches them. The constructor finds two row containers and eight value text views by id and
 * stores them on the holder. unbind clears those references once, after which the binder holds no
 * holder.
 */
package com.cyrato.ammeter.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class ApSmsRechargeRecord$VhLocal_ViewBinding implements Unbinder {
  private ApSmsRechargeRecord.VhLocal target;

  public ApSmsRechargeRecord$VhLocal_ViewBinding(ApSmsRechargeRecord.VhLocal target, View source) {
    this.target = target;

    target._l_row0 = Utils.findRequiredView(source, R.id._l_row0, "field '_l_row0'");
    target._l_row1 = Utils.findRequiredView(source, R.id._l_row1, "field '_l_row1'");
    // Builds the list in id order, so index 0 is _tv_val0 and index 7 is _tv_val7; the holder's
    // bind depends on this order when it picks cells by index.
    target._tv_vals = Utils.listFilteringNull(new TextView[]{
        Utils.findRequiredViewAsType(source, R.id._tv_val0, "field '_tv_vals'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id._tv_val1, "field '_tv_vals'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id._tv_val2, "field '_tv_vals'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id._tv_val3, "field '_tv_vals'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id._tv_val4, "field '_tv_vals'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id._tv_val5, "field '_tv_vals'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id._tv_val6, "field '_tv_vals'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id._tv_val7, "field '_tv_vals'", TextView.class)
    });
  }

  @Override
  public void unbind() {
    ApSmsRechargeRecord.VhLocal target = this.target;
    // A second unbind fails here because the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._l_row0 = null;
    target._l_row1 = null;
    target._tv_vals = null;
  }
}
