/*
 * Connects ARechargeFee's two input fields and its save and delete views to the layout. Both
 * clickable views forward to the same target onClick, which tells them apart by view id. unbind
 * clears the fields and listeners, and throws if it is called a second time.
 */
package com.cyrato.ammeter.bizz;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.cyrato.ammeter.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;


public class ARechargeFee_ViewBinding implements Unbinder {
  private ARechargeFee target;

  /**
   * Kept only so unbind can detach the listeners; the target holds no field for these two views.
   */
  private View deleteView;
  private View saveView;

  public ARechargeFee_ViewBinding(final ARechargeFee target, View source) {
    this.target = target;

    View view;
    target._tiet_ratio = Utils.findRequiredViewAsType(source, R.id._tiet_ratio, "field '_tiet_ratio'", TextInputEditText.class);
    target._tiet_name = Utils.findRequiredViewAsType(source, R.id._tiet_name, "field '_tiet_name'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id._v_delete, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id._v_save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ARechargeFee target = this.target;
    // Guards against a second unbind, since the fields and listeners are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tiet_ratio = null;
    target._tiet_name = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
