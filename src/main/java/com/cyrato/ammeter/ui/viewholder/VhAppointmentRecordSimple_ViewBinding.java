/*
 * Butterknife binding for the compact appointment row. The constructor looks up the single
 * required text view and unbind clears it. Because the target reference is nulled on the first
 * unbind, a second call throws IllegalStateException.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class VhAppointmentRecordSimple_ViewBinding implements Unbinder {
  private VhAppointmentRecordSimple target;

  public VhAppointmentRecordSimple_ViewBinding(VhAppointmentRecordSimple target, View source) {
    this.target = target;

    target._tv_appointmentRecord = Utils.findRequiredViewAsType(source, R.id._tv_appointmentRecord, "field '_tv_appointmentRecord'", TextView.class);
  }

  @Override
  public void unbind() {
    VhAppointmentRecordSimple target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_appointmentRecord = null;
  }
}
