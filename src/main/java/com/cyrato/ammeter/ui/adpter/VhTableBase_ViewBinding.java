/*
 * Connects a table row holder to its layout: the constructor finds the four row containers and
 * eight value text views in the row view by id and stores them in the holder, and unbind clears
 * every field and the holder reference.
 */
package com.cyrato.ammeter.ui.adpter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class VhTableBase_ViewBinding implements Unbinder {
  private VhTableBase target;

  public VhTableBase_ViewBinding(VhTableBase target, View source) {
    this.target = target;

    target._l_row0 = Utils.findRequiredView(source, R.id._l_row0, "field '_l_row0'");
    target._l_row1 = Utils.findRequiredView(source, R.id._l_row1, "field '_l_row1'");
    target._l_row2 = Utils.findRequiredView(source, R.id._l_row2, "field '_l_row2'");
    target._l_row3 = Utils.findRequiredView(source, R.id._l_row3, "field '_l_row3'");
    // The eight cells go into one list in id order. Each lookup is required and throws when a view
    // is missing, so no entry is null and the filter keeps all eight; a layout lacking _tv_val7
    // fails here rather than giving a shorter list.
    target._tv_vals = Utils.listFilteringNull(new TextView[] {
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
    VhTableBase target = this.target;
    // A second unbind fails because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._l_row0 = null;
    target._l_row1 = null;
    target._l_row2 = null;
    target._l_row3 = null;
    target._tv_vals = null;
  }
}
