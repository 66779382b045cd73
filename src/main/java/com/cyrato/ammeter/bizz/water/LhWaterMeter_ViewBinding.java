/*
 * Wires a LhWaterMeter target to its layout. The constructor finds each required view by id, fills
 * the target's fields, and routes clicks on three text views to the target's handler methods. A
 * missing id or a view of the wrong type throws during construction, with the quoted field or
 * method name in the message.
 */
package com.cyrato.ammeter.bizz.water;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class LhWaterMeter_ViewBinding implements Unbinder {
  public LhWaterMeter_ViewBinding(final LhWaterMeter target, View source) {
    target._tv_updateTime = Utils.findRequiredViewAsType(source, R.id._tv_updateTime, "field '_tv_updateTime'", TextView.class);
    target._tv_currentMeterNum = Utils.findRequiredViewAsType(source, R.id._tv_currentMeterNum, "field '_tv_currentMeterNum'", TextView.class);
    target._tv_dayUseAmount = Utils.findRequiredViewAsType(source, R.id._tv_dayUseAmount, "field '_tv_dayUseAmount'", TextView.class);
    target._tv_monthUseAmount = Utils.findRequiredViewAsType(source, R.id._tv_monthUseAmount, "field '_tv_monthUseAmount'", TextView.class);
    // _l_waterMeterType is kept as a plain View, so its view type in the layout is not checked.
    target._l_waterMeterType = Utils.findRequiredView(source, R.id._l_waterMeterType, "field '_l_waterMeterType'");
    target._tv_waterMeterType = Utils.findRequiredViewAsType(source, R.id._tv_waterMeterType, "field '_tv_waterMeterType'", TextView.class);
    View view;
    // _tv_waterSwitch is both a field and a click target, so it is found once and cast, and the
    // same instance gets the listener.
    view = Utils.findRequiredView(source, R.id._tv_waterSwitch, "field '_tv_waterSwitch' and method '_tv_waterSwitch'");
    target._tv_waterSwitch = Utils.castView(view, R.id._tv_waterSwitch, "field '_tv_waterSwitch'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target._tv_waterSwitch();
      }
    });
    // _tv_meterDetailData and _tv_meterUnbind get no field on the target; only their clicks are
    // routed.
    view = Utils.findRequiredView(source, R.id._tv_meterDetailData, "method '_tv_meterDetailData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target._tv_meterDetailData();
      }
    });
    view = Utils.findRequiredView(source, R.id._tv_meterUnbind, "method '_tv_meterUnbind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target._tv_meterUnbind();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
