/*
 * Looks up the ten views of a VhRechargeDetailRecord row, eight text views and two linear layouts,
 * and assigns them to the holder's fields. Any id that is missing or has another view type throws
 * an exception that names the field. unbind nulls every field and the target, so the row's views
 * are no longer referenced. The target is cleared first, which makes a second unbind throw
 * IllegalStateException.
 */
package com.cyrato.ammeter.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class VhRechargeDetailRecord_ViewBinding implements Unbinder {
  private VhRechargeDetailRecord target;

  public VhRechargeDetailRecord_ViewBinding(VhRechargeDetailRecord target, View source) {
    this.target = target;

    target._tv_number = Utils.findRequiredViewAsType(source, R.id._tv_number, "field '_tv_number'", TextView.class);
    target._tv_rechargeDeviceName = Utils.findRequiredViewAsType(source, R.id._tv_rechargeDeviceName, "field '_tv_rechargeDeviceName'", TextView.class);
    target._tv_rechargeWay = Utils.findRequiredViewAsType(source, R.id._tv_rechargeWay, "field '_tv_rechargeWay'", TextView.class);
    target._tv_rechargeAmount = Utils.findRequiredViewAsType(source, R.id._tv_rechargeAmount, "field '_tv_rechargeAmount'", TextView.class);
    target._tv_rechargePhone = Utils.findRequiredViewAsType(source, R.id._tv_rechargePhone, "field '_tv_rechargePhone'", TextView.class);
    // The layout fields are the sections that bind shows or hides; their text is set through the
    // separate _tv_ fields.
    target._l_rechargeAccount = Utils.findRequiredViewAsType(source, R.id._l_rechargeAccount, "field '_l_rechargeAccount'", LinearLayout.class);
    target._tv_rechargeId = Utils.findRequiredViewAsType(source, R.id._tv_rechargeId, "field '_tv_rechargeId'", TextView.class);
    target._tv_cause = Utils.findRequiredViewAsType(source, R.id._tv_cause, "field '_tv_cause'", TextView.class);
    target._l_cause = Utils.findRequiredViewAsType(source, R.id._l_cause, "field '_l_cause'", LinearLayout.class);
    target._tv_rechargeDate = Utils.findRequiredViewAsType(source, R.id._tv_rechargeDate, "field '_tv_rechargeDate'", TextView.class);
  }

  @Override
  public void unbind() {
    VhRechargeDetailRecord target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here. A newly added binding must be cleared
    // here too, or its view stays referenced after unbind.
    target._tv_number = null;
    target._tv_rechargeDeviceName = null;
    target._tv_rechargeWay = null;
    target._tv_rechargeAmount = null;
    target._tv_rechargePhone = null;
    target._l_rechargeAccount = null;
    target._tv_rechargeId = null;
    target._tv_cause = null;
    target._l_cause = null;
    target._tv_rechargeDate = null;
  }
}
