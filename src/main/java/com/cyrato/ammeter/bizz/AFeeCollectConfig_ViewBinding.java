/*
 * Binds AFeeCollectConfig's enable switch, add-item view and delete view on top of the base list
 * bindings, routing clicks on all three to its onClick.
 */
package com.cyrato.ammeter.bizz;

import android.view.View;
import android.widget.Switch;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.ABaseRefreshRv_ViewBinding;

public class AFeeCollectConfig_ViewBinding extends ABaseRefreshRv_ViewBinding {
  private AFeeCollectConfig target;

  private View viewEnable;

  private View viewAddItem;

  private View viewDelete;

  public AFeeCollectConfig_ViewBinding(final AFeeCollectConfig target, View source) {
    // The base binding runs first so the inherited list views are bound before these.
    super(target, source);

    this.target = target;

    View view;
    // The switch is both a field and a click target, so it is found as a View and then cast to
    // Switch.
    view = Utils.findRequiredView(source, R.id._st_enable, "field '_st_enable' and method 'onClick'");
    target._st_enable = Utils.castView(view, R.id._st_enable, "field '_st_enable'", Switch.class);
    viewEnable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The add and delete views need no cast because their fields are plain Views.
    view = Utils.findRequiredView(source, R.id._v_addItem, "field '_v_addItem' and method 'onClick'");
    target._v_addItem = view;
    viewAddItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._v_delete, "field '_v_delete' and method 'onClick'");
    target._v_delete = view;
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
}
