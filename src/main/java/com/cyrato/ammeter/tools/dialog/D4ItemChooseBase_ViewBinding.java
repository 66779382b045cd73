/*
 * Binds the base chooser's title, list and confirm views from the inflated layout, and wires
 * confirm and cancel taps to the dialog's handler methods through debouncing click listeners.
 * unbind nulls those fields and detaches the listeners; it can run only once, and a second call
 * throws IllegalStateException.
 */
package com.cyrato.ammeter.tools.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class D4ItemChooseBase_ViewBinding implements Unbinder {
  private D4ItemChooseBase target;

  private View cancelView;

  private View confirmView;

  public D4ItemChooseBase_ViewBinding(final D4ItemChooseBase target, View source) {
    this.target = target;

    target._tv_title = Utils.findRequiredViewAsType(source, R.id._tv_title, "field '_tv_title'", TextView.class);
    target._rv_items = Utils.findRequiredViewAsType(source, R.id._rv_items, "field '_rv_items'", RecyclerView.class);
    View view;
    // The confirm view is both a field and a click target, so it is looked up once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id._tv_confirm, "field '_tv_confirm' and method '_tv_confirm'");
    target._tv_confirm = Utils.castView(view, R.id._tv_confirm, "field '_tv_confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target._tv_confirm();
      }
    });
    // Cancel has no field, only a click handler; the view is kept in cancelView so that unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id._tv_cancel, "method '_tv_cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target._tv_cancel();
      }
    });
  }

  @Override
  public void unbind() {
    D4ItemChooseBase target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_title = null;
    target._rv_items = null;
    target._tv_confirm = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
