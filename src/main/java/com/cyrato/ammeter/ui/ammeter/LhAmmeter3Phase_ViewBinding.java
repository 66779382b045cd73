/*
 * Binds the view fields of LhAmmeter3Phase. The constructor first lets LhAmmeterBase_ViewBinding
 * bind the inherited fields. It then looks up _l_extra as a plain View and the 28 value views
 * _tv_val1 to _tv_val28 as TextViews, failing on any id the layout lacks.
 */
package com.cyrato.ammeter.ui.ammeter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class LhAmmeter3Phase_ViewBinding extends LhAmmeterBase_ViewBinding {
  /**
   * super runs first, so the inherited fields are bound before the subclass fields.
   */
  public LhAmmeter3Phase_ViewBinding(LhAmmeter3Phase target, View source) {
    super(target, source);

    // Fetched without a cast because LhAmmeter3Phase declares _l_extra as a plain View.
    target._l_extra = Utils.findRequiredView(source, R.id._l_extra, "field '_l_extra'");
    // The array is built in _tv_val1 to _tv_val28 order and handed to Utils.b.
    // LhAmmeter3Phase.bind reads the resulting list by index, e.g. index 12 for total active
    // power, so reordering entries here moves labels on screen. Every entry carries the same field
    // name, so a missing id is reported against _tv_vals as a whole.
    target._tv_vals = Utils.b(new TextView[]{Utils.findRequiredViewAsType(source, R.id._tv_val1, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val2, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val3, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val4, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val5, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val6, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val7, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val8, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val9, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val10, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val11, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val12, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val13, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val14, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val15, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val16, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val17, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val18, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val19, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val20, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val21, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val22, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val23, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val24, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val25, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val26, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val27, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val28, "field '_tv_vals'", TextView.class)});
  }
}
