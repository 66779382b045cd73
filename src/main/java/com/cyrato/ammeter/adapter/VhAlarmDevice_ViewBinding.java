/*
 * Connects the alarm device holder to its eleven text views and wires the alarm handle button to
 * the holder's _ib_alarmHandle method. The constructor finds every view by id and fails with the
 * named field or method when one is missing. It keeps the button so unbind can detach the
 * listener. unbind may run only once: it clears the target, nulls each text field and removes the
 * click listener.
 */
package com.cyrato.ammeter.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VhAlarmDevice_ViewBinding implements Unbinder {
  private VhAlarmDevice target;

  /**
   * Held only so unbind can clear the button's listener; it is null after unbind.
   */
  private View alarmHandleView;

  public VhAlarmDevice_ViewBinding(final VhAlarmDevice target, View source) {
    this.target = target;

    View view;
    target._tv_houseTitle = Utils.findRequiredViewAsType(source, R.id._tv_houseTitle, "field '_tv_houseTitle'", TextView.class);
    target._tv_processState = Utils.findRequiredViewAsType(source, R.id._tv_processState, "field '_tv_processState'", TextView.class);
    target._tv_houseAddress = Utils.findRequiredViewAsType(source, R.id._tv_houseAddress, "field '_tv_houseAddress'", TextView.class);
    target._tv_ammeterNo = Utils.findRequiredViewAsType(source, R.id._tv_ammeterNo, "field '_tv_ammeterNo'", TextView.class);
    target._tv_trusteeshipAccount = Utils.findRequiredViewAsType(source, R.id._tv_trusteeshipAccount, "field '_tv_trusteeshipAccount'", TextView.class);
    target._tv_behalfPaymentType = Utils.findRequiredViewAsType(source, R.id._tv_behalfPaymentType, "field '_tv_behalfPaymentType'", TextView.class);
    target._tv_lastPayTime = Utils.findRequiredViewAsType(source, R.id._tv_lastPayTime, "field '_tv_lastPayTime'", TextView.class);
    target._tv_lastPayRemainPower = Utils.findRequiredViewAsType(source, R.id._tv_lastPayRemainPower, "field '_tv_lastPayRemainPower'", TextView.class);
    target._tv_lastPayUsedPower = Utils.findRequiredViewAsType(source, R.id._tv_lastPayUsedPower, "field '_tv_lastPayUsedPower'", TextView.class);
    target._tv_remainPower = Utils.findRequiredViewAsType(source, R.id._tv_remainPower, "field '_tv_remainPower'", TextView.class);
    target._tv_alarmDetail = Utils.findRequiredViewAsType(source, R.id._tv_alarmDetail, "field '_tv_alarmDetail'", TextView.class);
    // The description names the method, so a missing button is reported against _ib_alarmHandle.
    view = Utils.findRequiredView(source, R.id._ib_alarmHandle, "method '_ib_alarmHandle'");
    alarmHandleView = view;
    // The debouncing listener ignores rapid repeat clicks before it calls the holder's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter captured by this listener, so it keeps calling
        // the holder even after this.target is cleared; unbind removes the listener to stop that.
        target._ib_alarmHandle();
      }
    });
  }

  @Override
  public void unbind() {
    VhAlarmDevice target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_houseTitle = null;
    target._tv_processState = null;
    target._tv_houseAddress = null;
    target._tv_ammeterNo = null;
    target._tv_trusteeshipAccount = null;
    target._tv_behalfPaymentType = null;
    target._tv_lastPayTime = null;
    target._tv_lastPayRemainPower = null;
    target._tv_lastPayUsedPower = null;
    target._tv_remainPower = null;
    target._tv_alarmDetail = null;

    // Removing the listener drops the anonymous class that captured the holder.
    alarmHandleView.setOnClickListener(null);
    alarmHandleView = null;
  }
}
