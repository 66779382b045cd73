/*
 * Connects the login autofill row holder to its layout: the constructor finds the user info text
 * view in the row view by id, and unbind clears that field and the holder reference.
 */
package com.cyrato.ammeter.ui.adpter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class ApUser4LoginAutoFill$VhUser_ViewBinding implements Unbinder {
  private ApUser4LoginAutoFill.VhUser target;

  public ApUser4LoginAutoFill$VhUser_ViewBinding(ApUser4LoginAutoFill.VhUser target, View source) {
    this.target = target;

    target._tv_userInfo = Utils.findRequiredViewAsType(source, R.id._tv_userInfo, "field '_tv_userInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    ApUser4LoginAutoFill.VhUser target = this.target;
    // A second unbind fails because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_userInfo = null;
  }
}
