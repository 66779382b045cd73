/*
 * Connects a VhWithdrawRecords to the six text views of its row and clears them again. The
 * constructor fills each field through a required lookup that throws if the view is missing or is
 * not a TextView. unbind sets the fields to null and can succeed only once, since it clears target
 * and throws on a second call.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class VhWithdrawRecords_ViewBinding implements Unbinder {
  private VhWithdrawRecords target;

  public VhWithdrawRecords_ViewBinding(VhWithdrawRecords target, View source) {
    this.target = target;

    target._tv_number = Utils.findRequiredViewAsType(source, R.id._tv_number, "field '_tv_number'", TextView.class);
    target._tv_withdrawWay = Utils.findRequiredViewAsType(source, R.id._tv_withdrawWay, "field '_tv_withdrawWay'", TextView.class);
    target._tv_withdrawStatus = Utils.findRequiredViewAsType(source, R.id._tv_withdrawStatus, "field '_tv_withdrawStatus'", TextView.class);
    target._tv_withdrawAmount = Utils.findRequiredViewAsType(source, R.id._tv_withdrawAmount, "field '_tv_withdrawAmount'", TextView.class);
    target._tv_withdrawDate = Utils.findRequiredViewAsType(source, R.id._tv_withdrawDate, "field '_tv_withdrawDate'", TextView.class);
    target._tv_withdrawAccount = Utils.findRequiredViewAsType(source, R.id._tv_withdrawAccount, "field '_tv_withdrawAccount'", TextView.class);
  }

  @Override
  public void unbind() {
    VhWithdrawRecords target = this.target;
    // A second unbind call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these fields to null drops the holder's references to the row views.
    target._tv_number = null;
    target._tv_withdrawWay = null;
    target._tv_withdrawStatus = null;
    target._tv_withdrawAmount = null;
    target._tv_withdrawDate = null;
    target._tv_withdrawAccount = null;

  }
}
