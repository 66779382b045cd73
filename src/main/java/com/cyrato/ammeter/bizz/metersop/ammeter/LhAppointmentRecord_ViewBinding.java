/*
 * Binds and clears LhAppointmentRecord's single RecyclerView field.
 */
package com.cyrato.ammeter.bizz.metersop.ammeter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;
import butterknife.internal.Utils;


public class LhAppointmentRecord_ViewBinding implements Unbinder {
  private LhAppointmentRecord target;

  public LhAppointmentRecord_ViewBinding(LhAppointmentRecord target, View source) {
    this.target = target;

    // Throws if the source has no view with this id or it is not a RecyclerView.
    target._rv_appointmentRecord = Utils.findRequiredViewAsType(source, R.id._rv_appointmentRecord, "field '_rv_appointmentRecord'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LhAppointmentRecord target = this.target;
    // A second unbind call throws instead of clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._rv_appointmentRecord = null;
  }
}
