/*
 * Connects a sub-account row holder to its layout: the constructor finds the nickname and
 * sub-account text views in the row view by id and stores them in the holder, and unbind clears
 * them.
 */
package com.cyrato.ammeter.ui.adpter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class ApSubAccountSelect$VhSubAccount_ViewBinding implements Unbinder {
  private ApSubAccountSelect.VhSubAccount target;

  public ApSubAccountSelect$VhSubAccount_ViewBinding(ApSubAccountSelect.VhSubAccount target,
      View source) {
    this.target = target;

    target._tv_nickname = Utils.findRequiredViewAsType(source, R.id._tv_nickname, "field '_tv_nickname'", TextView.class);
    target._tv_subAccount = Utils.findRequiredViewAsType(source, R.id._tv_subAccount, "field '_tv_subAccount'", TextView.class);
  }

  @Override
  public void unbind() {
    ApSubAccountSelect.VhSubAccount target = this.target;
    // Calling unbind twice fails here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_nickname = null;
    target._tv_subAccount = null;
  }
}
