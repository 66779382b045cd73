/*
 * Connects an ANodeInfo screen to its layout. The constructor finds eighteen views by resource id
 * and stores them in the target's fields. It also attaches a click handler to five views, and each
 * handler calls the target's onClick with the clicked view. Three of those five are also fields,
 * while two are kept only for unbinding. unbind may run once; it clears the fields and detaches
 * the listeners.
 */
package com.cyrato.ammeter.ui.activity.terminal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class ANodeInfo_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind nulls it and uses that to reject a second call.
   */
  private ANodeInfo target;

  /**
   * These five hold click-bound views only so that unbind can remove their listeners.
   */
  private View viewNodeTransit;

  private View viewTurnsRatio;

  private View viewTurnsRatioCoefficient;

  private View viewHardwareVersionOpt;

  private View viewNodeVersionCheck;

  public ANodeInfo_ViewBinding(ANodeInfo target, View source) {
    this.target = target;

    View view;
    target._tv_deviceName = Utils.findRequiredViewAsType(source, R.id._tv_deviceName, "field '_tv_deviceName'", TextView.class);
    // A view that is both a field and a click target is looked up once, and castView then checks
    // its type against the field. A wrong type fails with the quoted description instead of
    // causing a later class cast error.
    view = Utils.findRequiredView(source, R.id._iv_nodeTransit, "field '_iv_nodeTransit' and method 'onClick'");
    target._iv_nodeTransit = Utils.castView(view, R.id._iv_nodeTransit, "field '_iv_nodeTransit'", ImageView.class);
    viewNodeTransit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target._tv_cid = Utils.findRequiredViewAsType(source, R.id._tv_cid, "field '_tv_cid'", TextView.class);
    target._l_hardwareVersion = Utils.findRequiredView(source, R.id._l_hardwareVersion, "field '_l_hardwareVersion'");
    target._tv_hardwareVersion = Utils.findRequiredViewAsType(source, R.id._tv_hardwareVersion, "field '_tv_hardwareVersion'", TextView.class);
    target._tv_hardwareVersionPlc = Utils.findRequiredViewAsType(source, R.id._tv_hardwareVersionPlc, "field '_tv_hardwareVersionPlc'", TextView.class);
    target._tv_nid = Utils.findRequiredViewAsType(source, R.id._tv_nid, "field '_tv_nid'", TextView.class);
    target._tv_custCode = Utils.findRequiredViewAsType(source, R.id._tv_custCode, "field '_tv_custCode'", TextView.class);
    target._l_nodeTransit = Utils.findRequiredView(source, R.id._l_nodeTransit, "field '_l_nodeTransit'");
    target._l_nodeVersion = Utils.findRequiredView(source, R.id._l_nodeVersion, "field '_l_nodeVersion'");
    target._tv_nodeVersion = Utils.findRequiredViewAsType(source, R.id._tv_nodeVersion, "field '_tv_nodeVersion'", TextView.class);
    // The turns ratio field is a plain View, so no cast is needed, and the same reference serves
    // both the field and the listener.
    view = Utils.findRequiredView(source, R.id._l_turnsRatio, "field '_l_turnsRatio' and method 'onClick'");
    target._l_turnsRatio = view;
    viewTurnsRatio = view;
    // Every handler forwards to onClick, which branches on the view id; the debouncing listener
    // filters rapid repeated clicks, so a quick double tap does not run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target._tv_turnsRatioPower = Utils.findRequiredViewAsType(source, R.id._tv_turnsRatioPower, "field '_tv_turnsRatioPower'", TextView.class);
    target._tv_turnsRatioCurrent = Utils.findRequiredViewAsType(source, R.id._tv_turnsRatioCurrent, "field '_tv_turnsRatioCurrent'", TextView.class);
    view = Utils.findRequiredView(source, R.id._tv_turnsRatioCoefficient, "field '_tv_turnsRatioCoefficient' and method 'onClick'");
    target._tv_turnsRatioCoefficient = Utils.castView(view, R.id._tv_turnsRatioCoefficient, "field '_tv_turnsRatioCoefficient'", TextView.class);
    viewTurnsRatioCoefficient = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target._tv_nodeMediaParam = Utils.findRequiredViewAsType(source, R.id._tv_nodeMediaParam, "field '_tv_nodeMediaParam'", TextView.class);
    target._l_coff = Utils.findRequiredView(source, R.id._l_coff, "field '_l_coff'");
    target._tv_coff = Utils.findRequiredViewAsType(source, R.id._tv_coff, "field '_tv_coff'", TextView.class);
    // The last two views have listeners but no field in the target, so they are looked up only for
    // their click handlers.
    view = Utils.findRequiredView(source, R.id._tv_hardwareVersionOpt, "method 'onClick'");
    viewHardwareVersionOpt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._iv_nodeVersionCheck, "method 'onClick'");
    viewNodeVersionCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Keeps the target in a local so that its fields can still be cleared after this binding marks
    // itself released.
    ANodeInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_deviceName = null;
    target._iv_nodeTransit = null;
    target._tv_cid = null;
    target._l_hardwareVersion = null;
    target._tv_hardwareVersion = null;
    target._tv_hardwareVersionPlc = null;
    target._tv_nid = null;
    target._tv_custCode = null;
    target._l_nodeTransit = null;
    target._l_nodeVersion = null;
    target._tv_nodeVersion = null;
    target._l_turnsRatio = null;
    target._tv_turnsRatioPower = null;
    target._tv_turnsRatioCurrent = null;
    target._tv_turnsRatioCoefficient = null;
    target._tv_nodeMediaParam = null;
    target._l_coff = null;
    target._tv_coff = null;

    // Detaching the listeners stops released views from calling onClick on a screen whose fields
    // are now null.
    viewNodeTransit.setOnClickListener(null);
    viewNodeTransit = null;
    viewTurnsRatio.setOnClickListener(null);
    viewTurnsRatio = null;
    viewTurnsRatioCoefficient.setOnClickListener(null);
    viewTurnsRatioCoefficient = null;
    viewHardwareVersionOpt.setOnClickListener(null);
    viewHardwareVersionOpt = null;
    viewNodeVersionCheck.setOnClickListener(null);
    viewNodeVersionCheck = null;
  }
}
