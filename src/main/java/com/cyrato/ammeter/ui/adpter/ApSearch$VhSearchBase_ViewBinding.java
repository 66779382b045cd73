/*
 * Connects a search row holder to its layout: the constructor looks up the icon, title and address
 * views inside the row view by id and stores them in the holder's fields, and unbind clears them
 * again.
 */
package com.cyrato.ammeter.ui.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class ApSearch$VhSearchBase_ViewBinding implements Unbinder {
  private ApSearch.VhSearchBase target;

  public ApSearch$VhSearchBase_ViewBinding(ApSearch.VhSearchBase target, View source) {
    this.target = target;

    target._iv_icon = Utils.findRequiredViewAsType(source, R.id._iv_icon, "field '_iv_icon'", ImageView.class);
    target._tv_title = Utils.findRequiredViewAsType(source, R.id._tv_title, "field '_tv_title'", TextView.class);
    target._tv_address = Utils.findRequiredViewAsType(source, R.id._tv_address, "field '_tv_address'", TextView.class);
  }

  @Override
  public void unbind() {
    ApSearch.VhSearchBase target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._iv_icon = null;
    target._tv_title = null;
    target._tv_address = null;
  }
}
