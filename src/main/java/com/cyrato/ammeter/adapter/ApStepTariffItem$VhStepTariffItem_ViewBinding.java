/*
 * Attaches the step-tariff item holder to its info text and select icon by id, and releases both
 * on unbind. Each lookup names the field it fills, so a missing view is reported against that
 * field. unbind may run only once; a second call throws IllegalStateException.
 */
package com.cyrato.ammeter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class ApStepTariffItem$VhStepTariffItem_ViewBinding implements Unbinder {
  private ApStepTariffItem.VhStepTariffItem target;

  public ApStepTariffItem$VhStepTariffItem_ViewBinding(
      ApStepTariffItem.VhStepTariffItem target, View source) {
    this.target = target;

    target._tv_info = Utils.findRequiredViewAsType(source, R.id._tv_info, "field '_tv_info'", TextView.class);
    target._iv_select = Utils.findRequiredViewAsType(source, R.id._iv_select, "field '_iv_select'", ImageView.class);
  }

  @Override
  public void unbind() {
    ApStepTariffItem.VhStepTariffItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_info = null;
    target._iv_select = null;
  }
}
