/*
 * Connects each LhAmmeterBase view field to its view in the layout and later disconnects them. The
 * constructor resolves 16 ids under source, and findRequiredViewAsType also checks each view's
 * class. unbind sets the same 16 fields back to null. Subclass bindings call this constructor
 * first and this unbind last, so the base fields are bound before and cleared after the subclass
 * ones.
 */
package com.cyrato.ammeter.bizz.metersop.ammeter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;
import butterknife.internal.Utils;


public class LhAmmeterBase_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it is null after unbind.
   */
  private LhAmmeterBase target;

  public LhAmmeterBase_ViewBinding(LhAmmeterBase target, View source) {
    this.target = target;

    // Each call throws if the id is missing from source or, for the typed variant, if the view is
    // not a TextView; the quoted field name goes into that error message. After construction every
    // field here is therefore non-null.
    target._tv_currentMeterNum = Utils.findRequiredViewAsType(source, R.id._tv_currentMeterNum, "field '_tv_currentMeterNum'", TextView.class);
    target._tv_remainPower = Utils.findRequiredViewAsType(source, R.id._tv_remainPower, "field '_tv_remainPower'", TextView.class);
    target._tv_updateTime = Utils.findRequiredViewAsType(source, R.id._tv_updateTime, "field '_tv_updateTime'", TextView.class);
    // Containers are plain Views because LhAmmeterBase only changes their visibility, so no type
    // check is requested.
    target._l_qichengElec = Utils.findRequiredView(source, R.id._l_qichengElec, "field '_l_qichengElec'");
    target._tv_tipElectric = Utils.findRequiredViewAsType(source, R.id._tv_tipElectric, "field '_tv_tipElectric'", TextView.class);
    target._tv_peakElectric = Utils.findRequiredViewAsType(source, R.id._tv_peakElectric, "field '_tv_peakElectric'", TextView.class);
    target._tv_valleyElectric = Utils.findRequiredViewAsType(source, R.id._tv_valleyElectric, "field '_tv_valleyElectric'", TextView.class);
    target._tv_usualElectric = Utils.findRequiredViewAsType(source, R.id._tv_usualElectric, "field '_tv_usualElectric'", TextView.class);
    target._tv_priceRateSeg = Utils.findRequiredViewAsType(source, R.id._tv_priceRateSeg, "field '_tv_priceRateSeg'", TextView.class);
    target._l_ammeterDemand = Utils.findRequiredView(source, R.id._l_ammeterDemand, "field '_l_ammeterDemand'");
    target._tv_ammeterDemand = Utils.findRequiredViewAsType(source, R.id._tv_ammeterDemand, "field '_tv_ammeterDemand'", TextView.class);
    target._tv_ammeterDemandDate = Utils.findRequiredViewAsType(source, R.id._tv_ammeterDemandDate, "field '_tv_ammeterDemandDate'", TextView.class);
    target._tv_powerSwitch = Utils.findRequiredViewAsType(source, R.id._tv_powerSwitch, "field '_tv_powerSwitch'", TextView.class);
    target._tv_charge = Utils.findRequiredViewAsType(source, R.id._tv_charge, "field '_tv_charge'", TextView.class);
    target._tv_meterRecord = Utils.findRequiredViewAsType(source, R.id._tv_meterRecord, "field '_tv_meterRecord'", TextView.class);
    target._tv_roomCheckSwitch = Utils.findRequiredViewAsType(source, R.id._tv_roomCheckSwitch, "field '_tv_roomCheckSwitch'", TextView.class);
  }

  @Override
  public void unbind() {
    LhAmmeterBase target = this.target;
    // A second unbind throws, since the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the views in the same order they were bound, so the holder no longer references the
    // layout's views.
    target._tv_currentMeterNum = null;
    target._tv_remainPower = null;
    target._tv_updateTime = null;
    target._l_qichengElec = null;
    target._tv_tipElectric = null;
    target._tv_peakElectric = null;
    target._tv_valleyElectric = null;
    target._tv_usualElectric = null;
    target._tv_priceRateSeg = null;
    target._l_ammeterDemand = null;
    target._tv_ammeterDemand = null;
    target._tv_ammeterDemandDate = null;
    target._tv_powerSwitch = null;
    target._tv_charge = null;
    target._tv_meterRecord = null;
    target._tv_roomCheckSwitch = null;
  }
}
