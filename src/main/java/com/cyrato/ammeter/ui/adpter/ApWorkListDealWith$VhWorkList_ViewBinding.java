/*
 * Connects a work detail row holder to its layout: the constructor finds the info text view in the
 * row view by id, and unbind clears it and the holder reference.
 */
package com.cyrato.ammeter.ui.adpter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class ApWorkListDealWith$VhWorkList_ViewBinding implements Unbinder {
  private ApWorkListDealWith.VhWorkList target;

  public ApWorkListDealWith$VhWorkList_ViewBinding(ApWorkListDealWith
      .VhWorkList target, View source) {
    this.target = target;

    target._tv_workListDealWithInfo = Utils.findRequiredViewAsType(source, R.id._tv_workListDealWithInfo, "field '_tv_workListDealWithInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    ApWorkListDealWith.VhWorkList target = this.target;
    // A second unbind throws since target is null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_workListDealWithInfo = null;
  }
}
