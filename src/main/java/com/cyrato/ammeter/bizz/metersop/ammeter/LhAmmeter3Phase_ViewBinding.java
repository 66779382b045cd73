/*
 * Binds the three-phase ammeter holder's extra views on top of the base holder's views. The
 * constructor first lets LhAmmeterBase_ViewBinding fill every base field, then looks up _l_extra
 * and the 32 value text views under source. unbind reverses this: it clears the subclass fields
 * before the base ones. The target reference is the only state, and once unbind has set it to null
 * any further unbind throws.
 */
package com.cyrato.ammeter.bizz.metersop.ammeter;

import android.view.View;
import android.widget.TextView;

import com.cyrato.ammeter.R;
import butterknife.internal.Utils;


public class LhAmmeter3Phase_ViewBinding extends LhAmmeterBase_ViewBinding {
  /**
   * Kept only so unbind can reach the holder; it becomes null once unbind has run, which is how a
   * second unbind is detected.
   */
  private LhAmmeter3Phase target;

  public LhAmmeter3Phase_ViewBinding(LhAmmeter3Phase target, View source) {
    // Runs first so the base fields are already set when the extra views are looked up; a missing
    // base view fails here before any subclass field is touched.
    super(target, source);

    this.target = target;

    target._l_extra = Utils.findRequiredView(source, R.id._l_extra, "field '_l_extra'");
    // Each lookup throws if its id is absent or the view is not a TextView, so no element can be
    // null. The filtered list therefore always holds 32 views in id order: index 0 is _tv_val1 and
    // index 31 is _tv_val32.
    target._tv_vals = Utils.listFilteringNull(new TextView[] { Utils.findRequiredViewAsType(source, R.id._tv_val1, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val2, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val3, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val4, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val5, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val6, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val7, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val8, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val9, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val10, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val11, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val12, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val13, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val14, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val15, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val16, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val17, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val18, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val19, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val20, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val21, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val22, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val23, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val24, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val25, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val26, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val27, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val28, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val29, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val30, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val31, "field '_tv_vals'", TextView.class), Utils.findRequiredViewAsType(source, R.id._tv_val32, "field '_tv_vals'", TextView.class) });
  }

  @Override
  public void unbind() {
    LhAmmeter3Phase target = this.target;
    // The target is read into a local and the field cleared before any view field is nulled, so a
    // repeated unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._l_extra = null;
    target._tv_vals = null;

    // Base fields are cleared last, mirroring the constructor, which bound them first.
    super.unbind();
  }
}
