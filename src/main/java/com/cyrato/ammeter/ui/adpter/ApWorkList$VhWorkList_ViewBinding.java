/*
 * Connects a work list row holder to its layout: the constructor finds the title and content text
 * views in the row view by id, and unbind clears them and the holder reference.
 */
package com.cyrato.ammeter.ui.adpter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class ApWorkList$VhWorkList_ViewBinding implements Unbinder {
  private ApWorkList.VhWorkList target;

  public ApWorkList$VhWorkList_ViewBinding(ApWorkList.VhWorkList target, View source) {
    this.target = target;

    target._tv_title = Utils.findRequiredViewAsType(source, R.id._tv_title, "field '_tv_title'", TextView.class);
    target._tv_content = Utils.findRequiredViewAsType(source, R.id._tv_content, "field '_tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    ApWorkList.VhWorkList target = this.target;
    // Unbinding twice fails here, since target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_title = null;
    target._tv_content = null;
  }
}
