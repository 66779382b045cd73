/*
 * Connects an AConInfo screen to its layout. The constructor looks up eighteen views by resource
 * id and stores them in the target's fields. It then attaches click handlers to seven more views,
 * and each handler calls the target's hardwareParamCheck with the clicked view. Every lookup
 * searches the given source view, so that view must already hold the inflated layout. unbind
 * reverses the work once, clearing the target's fields and detaching the listeners, and the target
 * reference records whether the bindings are still live.
 */
package com.cyrato.ammeter.ui.activity.terminal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class AConInfo_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings were already
   * released, and it makes a second unbind throw.
   */
  private AConInfo target;

  /**
   * Each of the seven view fields below holds a click-bound view only so that unbind can remove
   * its listener; the target keeps no field for them.
   */
  private View viewIccidCheck;

  private View viewTurnsRatioCoefficient;

  private View viewSignalIntensityCheck;

  private View viewConVersionCheck;

  private View viewMasterVersion;

  private View viewMacCheck;

  private View viewWifiInfoQuery;

  public AConInfo_ViewBinding(AConInfo target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field when the id is missing or
    // the view has a different type. A layout change that drops or retypes one of these views
    // therefore breaks construction instead of leaving a null field.
    target._tv_signalIntensity = Utils.findRequiredViewAsType(source, R.id._tv_signalIntensity, "field '_tv_signalIntensity'", TextView.class);
    target._iv_signalIntensity = Utils.findRequiredViewAsType(source, R.id._iv_signalIntensity, "field '_iv_signalIntensity'", ImageView.class);
    target._tv_deviceName = Utils.findRequiredViewAsType(source, R.id._tv_deviceName, "field '_tv_deviceName'", TextView.class);
    target._tv_cid = Utils.findRequiredViewAsType(source, R.id._tv_cid, "field '_tv_cid'", TextView.class);
    target._tv_wifiInfo = Utils.findRequiredViewAsType(source, R.id._tv_wifiInfo, "field '_tv_wifiInfo'", TextView.class);
    target._tv_routerMac = Utils.findRequiredViewAsType(source, R.id._tv_routerMac, "field '_tv_routerMac'", TextView.class);
    target._tv_custCode = Utils.findRequiredViewAsType(source, R.id._tv_custCode, "field '_tv_custCode'", TextView.class);
    target._tv_conNodes = Utils.findRequiredViewAsType(source, R.id._tv_conNodes, "field '_tv_conNodes'", TextView.class);
    target._tv_currentConVersion = Utils.findRequiredViewAsType(source, R.id._tv_currentConVersion, "field '_tv_currentConVersion'", TextView.class);
    target._tv_conVersion = Utils.findRequiredViewAsType(source, R.id._tv_conVersion, "field '_tv_conVersion'", TextView.class);
    target._tv_masterVersion = Utils.findRequiredViewAsType(source, R.id._tv_masterVersion, "field '_tv_masterVersion'", TextView.class);
    target._tv_iccid = Utils.findRequiredViewAsType(source, R.id._tv_iccid, "field '_tv_iccid'", TextView.class);
    target._tv_mac = Utils.findRequiredViewAsType(source, R.id._tv_mac, "field '_tv_mac'", TextView.class);
    // These two are bound as plain View, so any view type carrying this id is accepted.
    target._l_turnsRatio = Utils.findRequiredView(source, R.id._l_turnsRatio, "field '_l_turnsRatio'");
    target._tv_turnsRatioPower = Utils.findRequiredViewAsType(source, R.id._tv_turnsRatioPower, "field '_tv_turnsRatioPower'", TextView.class);
    target._tv_turnsRatioCurrent = Utils.findRequiredViewAsType(source, R.id._tv_turnsRatioCurrent, "field '_tv_turnsRatioCurrent'", TextView.class);
    target._tv_turnsRatioCoefficient = Utils.findRequiredViewAsType(source, R.id._tv_turnsRatioCoefficient, "field '_tv_turnsRatioCoefficient'", TextView.class);
    target._l_deviceOptPermissionControl = Utils.findRequiredView(source, R.id._l_deviceOptPermissionControl, "field '_l_deviceOptPermissionControl'");
    // All seven handlers below forward the clicked view to the same hardwareParamCheck method,
    // which must tell the views apart by id. The debouncing listener filters rapid repeated
    // clicks, so one quick double tap does not run a check twice.
    view = Utils.findRequiredView(source, R.id._iv_iccidCheck, "method 'hardwareParamCheck'");
    viewIccidCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hardwareParamCheck(v);
      }
    });
    // The coefficient view routes to the same method as the check icons, so hardwareParamCheck
    // must also handle this id.
    view = Utils.findRequiredView(source, R.id._l_turnsRatioCoefficient, "method 'hardwareParamCheck'");
    viewTurnsRatioCoefficient = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hardwareParamCheck(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._iv_signalIntensityCheck, "method 'hardwareParamCheck'");
    viewSignalIntensityCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hardwareParamCheck(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._iv_conVersionCheck, "method 'hardwareParamCheck'");
    viewConVersionCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hardwareParamCheck(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._iv_masterVersion, "method 'hardwareParamCheck'");
    viewMasterVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hardwareParamCheck(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._iv_macCheck, "method 'hardwareParamCheck'");
    viewMacCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hardwareParamCheck(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._iv_wifiInfoQuery, "method 'hardwareParamCheck'");
    viewWifiInfoQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hardwareParamCheck(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the steps below can still
    // clear its views.
    AConInfo target = this.target;
    // Calling unbind twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_signalIntensity = null;
    target._iv_signalIntensity = null;
    target._tv_deviceName = null;
    target._tv_cid = null;
    target._tv_wifiInfo = null;
    target._tv_routerMac = null;
    target._tv_custCode = null;
    target._tv_conNodes = null;
    target._tv_currentConVersion = null;
    target._tv_conVersion = null;
    target._tv_masterVersion = null;
    target._tv_iccid = null;
    target._tv_mac = null;
    target._l_turnsRatio = null;
    target._tv_turnsRatioPower = null;
    target._tv_turnsRatioCurrent = null;
    target._tv_turnsRatioCoefficient = null;
    target._l_deviceOptPermissionControl = null;

    // Listeners are detached before the references are dropped, so a view that outlives this
    // binding no longer calls back into the released target.
    viewIccidCheck.setOnClickListener(null);
    viewIccidCheck = null;
    viewTurnsRatioCoefficient.setOnClickListener(null);
    viewTurnsRatioCoefficient = null;
    viewSignalIntensityCheck.setOnClickListener(null);
    viewSignalIntensityCheck = null;
    viewConVersionCheck.setOnClickListener(null);
    viewConVersionCheck = null;
    viewMasterVersion.setOnClickListener(null);
    viewMasterVersion = null;
    viewMacCheck.setOnClickListener(null);
    viewMacCheck = null;
    viewWifiInfoQuery.setOnClickListener(null);
    viewWifiInfoQuery = null;
  }
}
