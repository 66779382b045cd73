/*
 * Assigns a VhHouseDevice's views to its fields and sends radio-button clicks to the holder's
 * _rb_select method through a debouncing listener; unbind undoes both. The constructor must run
 * before bind reads the fields. unbind works only once: a second call throws IllegalStateException
 * because target is already cleared.
 */
package com.cyrato.ammeter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VhHouseDevice_ViewBinding implements Unbinder {
  private VhHouseDevice target;

  /**
   * Keeps the radio button so unbind can detach its click listener.
   */
  private View view;

  public VhHouseDevice_ViewBinding(VhHouseDevice target, View source) {
    this.target = target;

    target._iv_deviceState = Utils.findRequiredViewAsType(source, R.id._iv_deviceState, "field '_iv_deviceState'", ImageView.class);
    target._tv_houseDevice = Utils.findRequiredViewAsType(source, R.id._tv_houseDevice, "field '_tv_houseDevice'", TextView.class);
    target._tv_address = Utils.findRequiredViewAsType(source, R.id._tv_address, "field '_tv_address'", TextView.class);
    // Looked up as a plain View first, so the same reference serves both the field cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id._rb_select, "field '_rb_select' and method '_rb_select'");
    target._rb_select = Utils.castView(view, R.id._rb_select, "field '_rb_select'", RadioButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target._rb_select();
      }
    });
  }

  @Override
  public void unbind() {
    VhHouseDevice target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._iv_deviceState = null;
    target._tv_houseDevice = null;
    target._tv_address = null;
    target._rb_select = null;

    view.setOnClickListener(null);
    view = null;
  }
}
