/*
 * Attaches AStepTariffConf's views after the base screen's bindings. It finds the template label,
 * the operation button, the cumulative value label and its set button, and stores them in the
 * target's fields. Clicks on the two buttons go to the target methods of the same names. Each
 * lookup is required, so all four ids must exist in the layout.
 */
package com.cyrato.ammeter.bizz.metersop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.ABaseRefresh_ViewBinding;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;


public class AStepTariffConf_ViewBinding extends ABaseRefresh_ViewBinding {
  private AStepTariffConf target;

  private View viewStepTariffOp;

  private View viewAnnualCumulativeElecSet;

  @UiThread
  public AStepTariffConf_ViewBinding(final AStepTariffConf target, View source) {
    // The superclass binds the base refresh screen's own views first.
    super(target, source);

    this.target = target;

    View view;
    target._tv_stepTariff = Utils.findRequiredViewAsType(source, R.id._tv_stepTariff, "field '_tv_stepTariff'", TextView.class);
    view = Utils.findRequiredView(source, R.id._tv_stepTariffOp, "field '_tv_stepTariffOp' and method '_tv_stepTariffOp'");
    target._tv_stepTariffOp = Utils.castView(view, R.id._tv_stepTariffOp, "field '_tv_stepTariffOp'", TextView.class);
    viewStepTariffOp = view;
    // Debounced, so a rapid double tap does not open two dialogs or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target._tv_stepTariffOp();
      }
    });
    target._tv_annualCumulativeElec = Utils.findRequiredViewAsType(source, R.id._tv_annualCumulativeElec, "field '_tv_annualCumulativeElec'", TextView.class);
    view = Utils.findRequiredView(source, R.id._tv_annualCumulativeElecSet, "field '_tv_annualCumulativeElecSet' and method '_tv_annualCumulativeElecSet'");
    target._tv_annualCumulativeElecSet = Utils.castView(view, R.id._tv_annualCumulativeElecSet, "field '_tv_annualCumulativeElecSet'", TextView.class);
    viewAnnualCumulativeElecSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target._tv_annualCumulativeElecSet();
      }
    });
  }
}
