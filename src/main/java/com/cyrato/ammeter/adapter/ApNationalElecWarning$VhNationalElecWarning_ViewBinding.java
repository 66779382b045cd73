/*
 * Finds the views of one national electricity warning row in the shared table layout: four row
 * containers and eight value text views. The eight views go into the holder's list in id order, so
 * list index n holds the view with id _tv_valn. unbind clears every field and drops the target.
 */
package com.cyrato.ammeter.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class ApNationalElecWarning$VhNationalElecWarning_ViewBinding implements Unbinder {
  private ApNationalElecWarning.VhNationalElecWarning target;

  public ApNationalElecWarning$VhNationalElecWarning_ViewBinding(
      ApNationalElecWarning.VhNationalElecWarning target, View source) {
    this.target = target;

    target._l_row0 = Utils.findRequiredView(source, R.id._l_row0, "field '_l_row0'");
    target._l_row1 = Utils.findRequiredView(source, R.id._l_row1, "field '_l_row1'");
    target._l_row2 = Utils.findRequiredView(source, R.id._l_row2, "field '_l_row2'");
    target._l_row3 = Utils.findRequiredView(source, R.id._l_row3, "field '_l_row3'");
    // listFilteringNull drops null entries, but every lookup here is required and fails when its
    // id is absent, so the list holds all eight views.
    target._tv_vals = Utils.listFilteringNull(new TextView[]{
            Utils.findRequiredViewAsType(source, R.id._tv_val0, "field '_tv_vals'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id._tv_val1, "field '_tv_vals'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id._tv_val2, "field '_tv_vals'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id._tv_val3, "field '_tv_vals'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id._tv_val4, "field '_tv_vals'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id._tv_val5, "field '_tv_vals'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id._tv_val6, "field '_tv_vals'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id._tv_val7, "field '_tv_vals'", TextView.class)});
  }

  @Override
  @CallSuper
  public void unbind() {
    ApNationalElecWarning.VhNationalElecWarning target = this.target;
    // Calling unbind twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._l_row0 = null;
    target._l_row1 = null;
    target._l_row2 = null;
    target._l_row3 = null;
    target._tv_vals = null;
  }
}
