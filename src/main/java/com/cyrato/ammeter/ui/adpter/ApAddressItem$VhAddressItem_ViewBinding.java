/*
 * Connects an address row holder to its layout by finding the one text view in the row and storing
 * it on the holder; unbind clears that reference.
 */
package com.cyrato.ammeter.ui.adpter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class ApAddressItem$VhAddressItem_ViewBinding implements Unbinder {
  private ApAddressItem.VhAddressItem target;

  public ApAddressItem$VhAddressItem_ViewBinding(ApAddressItem.VhAddressItem target, View source) {
    this.target = target;

    target._tv_addressItem = Utils.findRequiredViewAsType(source, R.id._tv_addressItem, "field '_tv_addressItem'", TextView.class);
  }

  @Override
  public void unbind() {
    ApAddressItem.VhAddressItem target = this.target;
    // A second unbind call finds target already null and throws, so each binding is released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_addressItem = null;
  }
}
