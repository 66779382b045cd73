/*
 * Attaches the step-tariff template holder to its title text and trailing icon by id, and clears
 * both references on unbind. A lookup throws when a required view is absent from the row. A
 * repeated unbind throws IllegalStateException because the target is already null.
 */
package com.cyrato.ammeter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class ApStepTariffTemplate$VhStepTariffTemplate_ViewBinding implements Unbinder {
  private ApStepTariffTemplate.VhStepTariffTemplate target;

  public ApStepTariffTemplate$VhStepTariffTemplate_ViewBinding(
      ApStepTariffTemplate.VhStepTariffTemplate target, View source) {
    this.target = target;

    target._tv_info = Utils.findRequiredViewAsType(source, R.id._tv_info, "field '_tv_info'", TextView.class);
    target._iv_select = Utils.findRequiredViewAsType(source, R.id._iv_select, "field '_iv_select'", ImageView.class);
  }

  @Override
  public void unbind() {
    ApStepTariffTemplate.VhStepTariffTemplate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_info = null;
    target._iv_select = null;
  }
}
