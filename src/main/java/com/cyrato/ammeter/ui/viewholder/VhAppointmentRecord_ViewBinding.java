/*
 * Butterknife binding for the full appointment row. The constructor resolves every annotated view
 * of VhAppointmentRecord from the row view and throws if any id is missing. unbind nulls the same
 * fields so the holder stops referencing the views. The target reference is cleared first, so a
 * binding can be unbound only once and a repeated call throws.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class VhAppointmentRecord_ViewBinding implements Unbinder {
  private VhAppointmentRecord target;

  public VhAppointmentRecord_ViewBinding(VhAppointmentRecord target, View source) {
    this.target = target;

    target._tv_timeRange = Utils.findRequiredViewAsType(source, R.id._tv_timeRange, "field '_tv_timeRange'", TextView.class);
    target._tv_tenantName = Utils.findRequiredViewAsType(source, R.id._tv_tenantName, "field '_tv_tenantName'", TextView.class);
    target._tv_tenantPhone = Utils.findRequiredViewAsType(source, R.id._tv_tenantPhone, "field '_tv_tenantPhone'", TextView.class);
    target._tv_checkInType = Utils.findRequiredViewAsType(source, R.id._tv_checkInType, "field '_tv_checkInType'", TextView.class);
    target._tv_appointStatus = Utils.findRequiredViewAsType(source, R.id._tv_appointStatus, "field '_tv_appointStatus'", TextView.class);
    target._l_appointmentInfo = Utils.findRequiredViewAsType(source, R.id._l_appointmentInfo, "field '_l_appointmentInfo'", LinearLayout.class);
    target._l_timeLine = Utils.findRequiredViewAsType(source, R.id._l_timeLine, "field '_l_timeLine'", LinearLayout.class);
    // This view is bound without a type check because the field is declared as a plain View; the
    // holder only changes its visibility.
    target._l_AllocateElectricADay = Utils.findRequiredView(source, R.id._l_AllocateElectricADay, "field '_l_AllocateElectricADay'");
    target._tv_unitPrice = Utils.findRequiredViewAsType(source, R.id._tv_unitPrice, "field '_tv_unitPrice'", TextView.class);
    target._tv_AllocateElectricADay = Utils.findRequiredViewAsType(source, R.id._tv_AllocateElectricADay, "field '_tv_AllocateElectricADay'", TextView.class);
  }

  @Override
  public void unbind() {
    VhAppointmentRecord target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what makes a later unbind fail at the guard above
    // instead of silently running twice.
    this.target = null;

    target._tv_timeRange = null;
    target._tv_tenantName = null;
    target._tv_tenantPhone = null;
    target._tv_checkInType = null;
    target._tv_appointStatus = null;
    target._l_appointmentInfo = null;
    target._l_timeLine = null;
    target._l_AllocateElectricADay = null;
    target._tv_unitPrice = null;
    target._tv_AllocateElectricADay = null;
  }
}
