/*
 * Attaches AStepTariffTemplate's views after the base screen's bindings. It stores the name field
 * and the step list in the target's fields, and routes clicks on the add, remove and submit views
 * to the target methods of the same names. The three clickable views are kept only so they hold
 * their listeners; they are not assigned to the target.
 */
package com.cyrato.ammeter.bizz.metersop;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.ABaseRefresh_ViewBinding;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;


public class AStepTariffTemplate_ViewBinding extends ABaseRefresh_ViewBinding {
  private AStepTariffTemplate target;

  private View viewAddItem;

  private View viewRemove;

  private View viewSubmit;

  @UiThread
  public AStepTariffTemplate_ViewBinding(final AStepTariffTemplate target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target._et_name = Utils.findRequiredViewAsType(source, R.id._et_name, "field '_et_name'", EditText.class);
    target._rv_items = Utils.findRequiredViewAsType(source, R.id._rv_items, "field '_rv_items'", RecyclerView.class);
    // This is a required lookup, so the layout must contain this id even though the target has no
    // field for it.
    view = Utils.findRequiredView(source, R.id._iv_addItem, "method '_iv_addItem'");
    viewAddItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target._iv_addItem();
      }
    });
    view = Utils.findRequiredView(source, R.id._tv_remove, "method '_tv_remove'");
    viewRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target._tv_remove();
      }
    });
    view = Utils.findRequiredView(source, R.id._tv_submit, "method '_tv_submit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target._tv_submit();
      }
    });
  }
}
