/*
 * Connects the four action views to LhMeterAttachOp.onClick and disconnects them later. The
 * constructor looks up each view by id in source, keeps a reference to it, and installs a
 * debouncing listener that passes the clicked view on, so onClick can switch on its id. unbind
 * removes the listeners and drops every reference.
 */
package com.cyrato.ammeter.bizz.metersop;

import android.view.View;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;


public class LhMeterAttachOp_ViewBinding implements Unbinder {
  private LhMeterAttachOp target;

  private View powerSwitchView;

  private View roomCheckSwitchView;

  private View chargeView;

  private View meterRecordView;

  public LhMeterAttachOp_ViewBinding(final LhMeterAttachOp target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, so all four views must be
    // present in the shown layout.
    view = Utils.findRequiredView(source, R.id._tv_powerSwitch, "method 'onClick'");
    powerSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id._tv_roomCheckSwitch, "method 'onClick'");
    roomCheckSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id._tv_charge, "method 'onClick'");
    chargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id._tv_meterRecord, "method 'onClick'");
    meterRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared first, so a second unbind throws instead of touching views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    powerSwitchView.setOnClickListener(null);
    powerSwitchView = null;
    roomCheckSwitchView.setOnClickListener(null);
    roomCheckSwitchView = null;
    chargeView.setOnClickListener(null);
    chargeView = null;
    meterRecordView.setOnClickListener(null);
    meterRecordView = null;
  }
}
