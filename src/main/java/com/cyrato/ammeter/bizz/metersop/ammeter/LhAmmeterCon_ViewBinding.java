/*
 * Connects an LhAmmeterCon to its layout. The constructor looks up each required view under
 * source, stores it in the matching target field, and gives nine clickable ids a debouncing
 * listener that forwards the click to target.onClick. unbind undoes this, clearing the fields and
 * the listeners so the views no longer reference the target. It can run only once, because a
 * second call throws IllegalStateException.
 */
package com.cyrato.ammeter.bizz.metersop.ammeter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;


public class LhAmmeterCon_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can clear the target's fields; it becomes null after unbind, which is how
   * a repeat call is detected.
   */
  private LhAmmeterCon target;

  /**
   * The clickable views are held here so that unbind can remove their listeners after the target's
   * fields have been nulled.
   */
  private View deviceNameView;

  private View hostConGlimpseView;

  private View hostNodeGlimpseView;

  private View meterUsageSwitchView;

  private View unitPriceAlterView;

  private View childDevicesGlimpseView;

  private View reportTimeSetupView;

  private View remainOverdraftLimitEditView;

  private View limitedPowerSetView;

  public LhAmmeterCon_ViewBinding(final LhAmmeterCon target, View source) {
    this.target = target;

    // Each findRequired call throws when the id is missing under source, and the quoted
    // description names the field or method in the message.
    target._tv_houseState = Utils.findRequiredViewAsType(source, R.id._tv_houseState, "field '_tv_houseState'", TextView.class);
    target._tv_deviceName = Utils.findRequiredViewAsType(source, R.id._tv_deviceName, "field '_tv_deviceName'", TextView.class);
    // _iv_deviceName is both a bound field and a click target, so its view is stored twice: in the
    // target and in deviceNameView.
    deviceNameView = Utils.findRequiredView(source, R.id._iv_deviceName, "field '_iv_deviceName' and method 'onClick'");
    target._iv_deviceName = deviceNameView;
    // The debouncing listener collapses rapid repeat taps into one onClick call, so a double tap
    // opens one dialog, not two.
    deviceNameView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target._l_hostCon = Utils.findRequiredViewAsType(source, R.id._l_hostCon, "field '_l_hostCon'", LinearLayout.class);
    target._tv_hostCon = Utils.findRequiredViewAsType(source, R.id._tv_hostCon, "field '_tv_hostCon'", TextView.class);
    target._l_hostNode = Utils.findRequiredViewAsType(source, R.id._l_hostNode, "field '_l_hostNode'", LinearLayout.class);
    target._tv_hostNode = Utils.findRequiredViewAsType(source, R.id._tv_hostNode, "field '_tv_hostNode'", TextView.class);
    // Rows declared as plain View on the target are looked up without a type check.
    target._l_meterUsage = Utils.findRequiredView(source, R.id._l_meterUsage, "field '_l_meterUsage'");
    target._tv_meterUsage = Utils.findRequiredViewAsType(source, R.id._tv_meterUsage, "field '_tv_meterUsage'", TextView.class);
    target._l_payMode = Utils.findRequiredView(source, R.id._l_payMode, "field '_l_payMode'");
    target._tv_payMode = Utils.findRequiredViewAsType(source, R.id._tv_payMode, "field '_tv_payMode'", TextView.class);
    target._l_unitPrice = Utils.findRequiredView(source, R.id._l_unitPrice, "field '_l_unitPrice'");
    target._tv_unitPrice = Utils.findRequiredViewAsType(source, R.id._tv_unitPrice, "field '_tv_unitPrice'", TextView.class);
    target._l_childDevices = Utils.findRequiredViewAsType(source, R.id._l_childDevices, "field '_l_childDevices'", LinearLayout.class);
    target.__tv_childDevices = Utils.findRequiredViewAsType(source, R.id._tv_childDevices, "field '__tv_childDevices'", TextView.class);
    target._l_reportTime = Utils.findRequiredView(source, R.id._l_reportTime, "field '_l_reportTime'");
    target._tv_reportTime = Utils.findRequiredViewAsType(source, R.id._tv_reportTime, "field '_tv_reportTime'", TextView.class);
    target._l_remainOverdraftLimit = Utils.findRequiredView(source, R.id._l_remainOverdraftLimit, "field '_l_remainOverdraftLimit'");
    target._tv_remainOverdraftLimit = Utils.findRequiredViewAsType(source, R.id._tv_remainOverdraftLimit, "field '_tv_remainOverdraftLimit'", TextView.class);
    target._l_limitedPower = Utils.findRequiredView(source, R.id._l_limitedPower, "field '_l_limitedPower'");
    target._tv_limitedPower = Utils.findRequiredViewAsType(source, R.id._tv_limitedPower, "field '_tv_limitedPower'", TextView.class);
    target._l_powerOffReason = Utils.findRequiredView(source, R.id._l_powerOffReason, "field '_l_powerOffReason'");
    target._tv_powerOffReason = Utils.findRequiredViewAsType(source, R.id._tv_powerOffReason, "field '_tv_powerOffReason'", TextView.class);
    // The remaining eight ids are click targets only, and no field on the target receives them.
    hostConGlimpseView = Utils.findRequiredView(source, R.id._tv_hostConGlimpse, "method 'onClick'");
    hostConGlimpseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    hostNodeGlimpseView = Utils.findRequiredView(source, R.id._tv_hostNodeGlimpse, "method 'onClick'");
    hostNodeGlimpseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    meterUsageSwitchView = Utils.findRequiredView(source, R.id._tv_meterUsageSwitch, "method 'onClick'");
    meterUsageSwitchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    unitPriceAlterView = Utils.findRequiredView(source, R.id._tv_unitPriceAlter, "method 'onClick'");
    unitPriceAlterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    childDevicesGlimpseView = Utils.findRequiredView(source, R.id._tv_childDevicesGlimpse, "method 'onClick'");
    childDevicesGlimpseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    reportTimeSetupView = Utils.findRequiredView(source, R.id._tv_reportTimeSetup, "method 'onClick'");
    reportTimeSetupView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    remainOverdraftLimitEditView = Utils.findRequiredView(source, R.id._tv_remainOverdraftLimitEdit, "method 'onClick'");
    remainOverdraftLimitEditView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    limitedPowerSetView = Utils.findRequiredView(source, R.id._tv_limitedPowerSet, "method 'onClick'");
    limitedPowerSetView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LhAmmeterCon target = this.target;
    // A second unbind finds target already null and stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code on the target that touches these fields sees null, so the section must
    // not be bound or clicked once unbound.
    target._tv_houseState = null;
    target._tv_deviceName = null;
    target._iv_deviceName = null;
    target._l_hostCon = null;
    target._tv_hostCon = null;
    target._l_hostNode = null;
    target._tv_hostNode = null;
    target._l_meterUsage = null;
    target._tv_meterUsage = null;
    target._l_payMode = null;
    target._tv_payMode = null;
    target._l_unitPrice = null;
    target._tv_unitPrice = null;
    target._l_childDevices = null;
    target.__tv_childDevices = null;
    target._l_reportTime = null;
    target._tv_reportTime = null;
    target._l_remainOverdraftLimit = null;
    target._tv_remainOverdraftLimit = null;
    target._l_limitedPower = null;
    target._tv_limitedPower = null;
    target._l_powerOffReason = null;
    target._tv_powerOffReason = null;

    // Listeners are removed through the views kept in this binding, because the target's own
    // references are already cleared.
    deviceNameView.setOnClickListener(null);
    deviceNameView = null;
    hostConGlimpseView.setOnClickListener(null);
    hostConGlimpseView = null;
    hostNodeGlimpseView.setOnClickListener(null);
    hostNodeGlimpseView = null;
    meterUsageSwitchView.setOnClickListener(null);
    meterUsageSwitchView = null;
    unitPriceAlterView.setOnClickListener(null);
    unitPriceAlterView = null;
    childDevicesGlimpseView.setOnClickListener(null);
    childDevicesGlimpseView = null;
    reportTimeSetupView.setOnClickListener(null);
    reportTimeSetupView = null;
    remainOverdraftLimitEditView.setOnClickListener(null);
    remainOverdraftLimitEditView = null;
    limitedPowerSetView.setOnClickListener(null);
    limitedPowerSetView = null;
  }
}
