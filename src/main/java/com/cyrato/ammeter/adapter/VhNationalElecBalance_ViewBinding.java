/*
 * Looks up the three text views of a VhNationalElecBalance in its layout and assigns them to the
 * holder's fields. unbind clears them and the target, so the views are no longer referenced.
 * Calling unbind twice throws IllegalStateException, since the first call nulls target.
 */
package com.cyrato.ammeter.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class VhNationalElecBalance_ViewBinding implements Unbinder {
  private VhNationalElecBalance target;

  public VhNationalElecBalance_ViewBinding(VhNationalElecBalance target, View source) {
    this.target = target;

    target._tv_paymentType = Utils.findRequiredViewAsType(source, R.id._tv_paymentType, "field '_tv_paymentType'", TextView.class);
    target._tv_optWorker = Utils.findRequiredViewAsType(source, R.id._tv_optWorker, "field '_tv_optWorker'", TextView.class);
    target._tv_remainElectric = Utils.findRequiredViewAsType(source, R.id._tv_remainElectric, "field '_tv_remainElectric'", TextView.class);
  }

  @Override
  public void unbind() {
    VhNationalElecBalance target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind is caught by the check above.
    this.target = null;

    target._tv_paymentType = null;
    target._tv_optWorker = null;
    target._tv_remainElectric = null;
  }
}
