/*
 * Binds LhAmmeter's readings, turns-ratio, meter-swap and power views from a layout source, and
 * clears them on unbind. The constructor lets the base binding fill the inherited fields first,
 * then looks up each view by id and type. unbind clears this class's fields before the base ones
 * and fails if called twice.
 */
package com.cyrato.ammeter.bizz.metersop.ammeter;

import android.view.View;
import android.widget.TextView;

import com.cyrato.ammeter.R;
import butterknife.internal.Utils;


public class LhAmmeter_ViewBinding extends LhAmmeterBase_ViewBinding {
  private LhAmmeter target;

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws during construction,
   * so LhAmmeter's layout must contain all these views.
   */
  public LhAmmeter_ViewBinding(LhAmmeter target, View source) {
    super(target, source);

    this.target = target;

    target._tv_currentCurrent = Utils.findRequiredViewAsType(source, R.id._tv_currentCurrent, "field '_tv_currentCurrent'", TextView.class);
    target._tv_currentVoltage = Utils.findRequiredViewAsType(source, R.id._tv_currentVoltage, "field '_tv_currentVoltage'", TextView.class);
    target._tv_apparentPower = Utils.findRequiredViewAsType(source, R.id._tv_apparentPower, "field '_tv_apparentPower'", TextView.class);
    target._tv_dayUseAmount = Utils.findRequiredViewAsType(source, R.id._tv_dayUseAmount, "field '_tv_dayUseAmount'", TextView.class);
    target._tv_monthUseAmount = Utils.findRequiredViewAsType(source, R.id._tv_monthUseAmount, "field '_tv_monthUseAmount'", TextView.class);
    target._tv_dayApportionAmount = Utils.findRequiredViewAsType(source, R.id._tv_dayApportionAmount, "field '_tv_dayApportionAmount'", TextView.class);
    target._tv_monthApportionAmount = Utils.findRequiredViewAsType(source, R.id._tv_monthApportionAmount, "field '_tv_monthApportionAmount'", TextView.class);
    target._tv_turnsRatioPower = Utils.findRequiredViewAsType(source, R.id._tv_turnsRatioPower, "field '_tv_turnsRatioPower'", TextView.class);
    target._tv_turnsRatioCurrent = Utils.findRequiredViewAsType(source, R.id._tv_turnsRatioCurrent, "field '_tv_turnsRatioCurrent'", TextView.class);
    target._tv_turnsRatioCoefficient = Utils.findRequiredViewAsType(source, R.id._tv_turnsRatioCoefficient, "field '_tv_turnsRatioCoefficient'", TextView.class);
    // Only this one is looked up as a plain View, not as a TextView.
    target._l_meterSwapInfo = Utils.findRequiredView(source, R.id._l_meterSwapInfo, "field '_l_meterSwapInfo'");
    target._tv_swapMeterOriginalReading = Utils.findRequiredViewAsType(source, R.id._tv_swapMeterOriginalReading, "field '_tv_swapMeterOriginalReading'", TextView.class);
    target._tv_swapMeterNewReading = Utils.findRequiredViewAsType(source, R.id._tv_swapMeterNewReading, "field '_tv_swapMeterNewReading'", TextView.class);
    target._tv_initPower = Utils.findRequiredViewAsType(source, R.id._tv_initPower, "field '_tv_initPower'", TextView.class);
    target._tv_apportionPower = Utils.findRequiredViewAsType(source, R.id._tv_apportionPower, "field '_tv_apportionPower'", TextView.class);
  }

  @Override
  public void unbind() {
    LhAmmeter target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_currentCurrent = null;
    target._tv_currentVoltage = null;
    target._tv_apparentPower = null;
    target._tv_dayUseAmount = null;
    target._tv_monthUseAmount = null;
    target._tv_dayApportionAmount = null;
    target._tv_monthApportionAmount = null;
    target._tv_turnsRatioPower = null;
    target._tv_turnsRatioCurrent = null;
    target._tv_turnsRatioCoefficient = null;
    target._l_meterSwapInfo = null;
    target._tv_swapMeterOriginalReading = null;
    target._tv_swapMeterNewReading = null;
    target._tv_initPower = null;
    target._tv_apportionPower = null;

    // The base binding is cleared last, the reverse of the order used in the constructor.
    super.unbind();
  }
}
