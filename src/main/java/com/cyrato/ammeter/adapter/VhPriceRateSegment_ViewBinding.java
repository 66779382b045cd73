/*
 * Assigns the label and delete icon of a VhPriceRateSegment and forwards debounced clicks on the
 * icon to the holder's _iv_del method. unbind clears the fields, detaches the listener and drops
 * the target. It throws IllegalStateException if called a second time.
 */
package com.cyrato.ammeter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VhPriceRateSegment_ViewBinding implements Unbinder {
  private VhPriceRateSegment target;

  private View view;

  public VhPriceRateSegment_ViewBinding(VhPriceRateSegment target, View source) {
    this.target = target;

    target._tv_priceRateTypeAndTime = Utils.findRequiredViewAsType(source, R.id._tv_priceRateTypeAndTime, "field '_tv_priceRateTypeAndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id._iv_del, "field '_iv_del' and method '_iv_del'");
    target._iv_del = Utils.castView(view, R.id._iv_del, "field '_iv_del'", ImageView.class);
    // The debouncing listener lets a rapid double tap reach _iv_del only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target._iv_del();
      }
    });
  }

  @Override
  public void unbind() {
    VhPriceRateSegment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_priceRateTypeAndTime = null;
    target._iv_del = null;

    // Detaching the listener stops a later click from calling into a holder whose fields are now
    // null.
    view.setOnClickListener(null);
    view = null;
  }
}
