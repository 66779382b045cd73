/*
 * Connects the two text views of one ammeter-demand row to its holder. The constructor looks up
 * each view by id in the inflated row and stores it in the holder's field. unbind clears both
 * fields and the stored target.
 */
package com.cyrato.ammeter.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class ApAmmeterDemand$VhAmmeterDemand_ViewBinding implements Unbinder {
  private ApAmmeterDemand.VhAmmeterDemand target;

  public ApAmmeterDemand$VhAmmeterDemand_ViewBinding(ApAmmeterDemand.VhAmmeterDemand target,
      View source) {
    this.target = target;

    target._tv_demand = Utils.findRequiredViewAsType(source, R.id._tv_demand, "field '_tv_demand'", TextView.class);
    target._tv_time = Utils.findRequiredViewAsType(source, R.id._tv_time, "field '_tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApAmmeterDemand.VhAmmeterDemand target = this.target;
    // A second unbind call throws, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_demand = null;
    target._tv_time = null;
  }
}
