/*
 * Binds AWorkList's filter text view and makes its taps call target.onClick through a listener
 * that filters rapid repeats. unbind undoes both and throws IllegalStateException if run twice.
 */
package com.cyrato.ammeter.ui.activity.work;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AWorkList_ViewBinding implements Unbinder {
  private AWorkList target;

  private View chooseFilterConditionView;

  public AWorkList_ViewBinding(final AWorkList target, View source) {
    this.target = target;

    View view;
    // The same view is both a field and a click target, so it is found once and then cast to
    // TextView; the error text names both uses.
    view = Utils.findRequiredView(source, R.id._tv_chooseFilterCondition, "field '_tv_chooseFilterCondition' and method 'onClick'");
    target._tv_chooseFilterCondition = Utils.castView(view, R.id._tv_chooseFilterCondition, "field '_tv_chooseFilterCondition'", TextView.class);
    chooseFilterConditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AWorkList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_chooseFilterCondition = null;

    chooseFilterConditionView.setOnClickListener(null);
    chooseFilterConditionView = null;
  }
}
