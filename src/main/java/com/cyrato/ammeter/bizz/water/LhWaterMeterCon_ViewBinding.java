/*
 * Connects a LhWaterMeterCon target to its inflated layout. The constructor looks up each required
 * view in source by id, stores it in the target's matching field, and hooks clicks on five views
 * to the target's no-argument methods. All the work happens at construction, so the target's
 * fields are ready as soon as this object exists. A missing id or a wrong view type fails right
 * there with an exception naming the field or method from its description string.
 */
package com.cyrato.ammeter.bizz.water;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class LhWaterMeterCon_ViewBinding implements Unbinder {
  public LhWaterMeterCon_ViewBinding(final LhWaterMeterCon target, View source) {
    target._tv_deviceName = Utils.findRequiredViewAsType(source, R.id._tv_deviceName, "field '_tv_deviceName'", TextView.class);
    View view;
    // Looked up once as a plain View and then cast, so the same instance both fills _iv_deviceName
    // and carries the click listener.
    view = Utils.findRequiredView(source, R.id._iv_deviceName, "field '_iv_deviceName' and method '_iv_deviceName'");
    target._iv_deviceName = Utils.castView(view, R.id._iv_deviceName, "field '_iv_deviceName'", ImageView.class);
    // DebouncingOnClickListener drops a second click that arrives before its re-enable post has
    // run, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target._iv_deviceName();
      }
    });
    target._tv_hostCon = Utils.findRequiredViewAsType(source, R.id._tv_hostCon, "field '_tv_hostCon'", TextView.class);
    target._tv_hostNode = Utils.findRequiredViewAsType(source, R.id._tv_hostNode, "field '_tv_hostNode'", TextView.class);
    target._tv_meterUsage = Utils.findRequiredViewAsType(source, R.id._tv_meterUsage, "field '_tv_meterUsage'", TextView.class);
    target._tv_unitPrice = Utils.findRequiredViewAsType(source, R.id._tv_unitPrice, "field '_tv_unitPrice'", TextView.class);
    target._tv_reportTime = Utils.findRequiredViewAsType(source, R.id._tv_reportTime, "field '_tv_reportTime'", TextView.class);
    // The _l_ fields are stored as plain View with no cast, so the layout may use any view type
    // for these ids.
    target._l_hostCon = Utils.findRequiredView(source, R.id._l_hostCon, "field '_l_hostCon'");
    target._l_hostNode = Utils.findRequiredView(source, R.id._l_hostNode, "field '_l_hostNode'");
    target._l_meterUsage = Utils.findRequiredView(source, R.id._l_meterUsage, "field '_l_meterUsage'");
    target._l_unitPrice = Utils.findRequiredView(source, R.id._l_unitPrice, "field '_l_unitPrice'");
    target._l_reportTime = Utils.findRequiredView(source, R.id._l_reportTime, "field '_l_reportTime'");
    // From here on the views are only click targets: the target gets no field for them, only the
    // listener that calls its method.
    view = Utils.findRequiredView(source, R.id._tv_hostConGlimpse, "method '_tv_hostConGlimpse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target._tv_hostConGlimpse();
      }
    });
    view = Utils.findRequiredView(source, R.id._tv_hostNodeGlimpse, "method '_tv_hostNodeGlimpse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target._tv_hostNodeGlimpse();
      }
    });
    view = Utils.findRequiredView(source, R.id._tv_meterUsageSwitch, "method '_tv_meterUsageSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target._tv_meterUsageSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id._tv_unitPriceAlter, "method '_tv_unitPriceAlter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target._tv_unitPriceAlter();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
