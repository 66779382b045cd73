/*
 * Assigns LhApportion's RecyclerView from the layout by id. unbind clears it and throws if called
 * a second time.
 */
package com.cyrato.ammeter.bizz.metersop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class LhApportion_ViewBinding implements Unbinder {
  private LhApportion target;

  public LhApportion_ViewBinding(LhApportion target, View source) {
    this.target = target;

    target._rv_apportionDevice = Utils.findRequiredViewAsType(source, R.id._rv_apportionDevice, "field '_rv_apportionDevice'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LhApportion target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._rv_apportionDevice = null;
  }
}
