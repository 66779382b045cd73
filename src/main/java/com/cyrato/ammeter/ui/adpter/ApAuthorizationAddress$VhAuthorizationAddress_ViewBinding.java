/*
 * Wires an authorization address row holder to its views. The constructor finds the radio button,
 * group name text, group icon and next arrow, and assigns them to the holder's fields. The radio
 * button and the group icon each get a DebouncingOnClickListener that calls selectToggle, so
 * tapping either one toggles the row's selection. unbind nulls the four fields, detaches both
 * click listeners and drops the saved views. A second unbind call throws because target is already
 * null.
 */
package com.cyrato.ammeter.ui.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ApAuthorizationAddress$VhAuthorizationAddress_ViewBinding implements Unbinder {
  private ApAuthorizationAddress.VhAuthorizationAddress target;

  /**
   * rbSelectView and groupIconView are kept only so unbind can detach the click listeners
   * installed on them.
   */
  private View rbSelectView;

  private View groupIconView;

  public ApAuthorizationAddress$VhAuthorizationAddress_ViewBinding(final ApAuthorizationAddress.VhAuthorizationAddress target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id._rb_select, "field '_rb_select' and method 'selectToggle'");
    target._rb_select = Utils.castView(view, R.id._rb_select, "field '_rb_select'", RadioButton.class);
    rbSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectToggle();
      }
    });
    target._tv_groupName = Utils.findRequiredViewAsType(source, R.id._tv_groupName, "field '_tv_groupName'", TextView.class);
    // The icon uses the same selectToggle handler as the radio button, so both views change the
    // selection in the same way.
    view = Utils.findRequiredView(source, R.id._iv_groupIcon, "field '_iv_groupIcon' and method 'selectToggle'");
    target._iv_groupIcon = Utils.castView(view, R.id._iv_groupIcon, "field '_iv_groupIcon'", ImageView.class);
    groupIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectToggle();
      }
    });
    target._iv_iconNext = Utils.findRequiredViewAsType(source, R.id._iv_iconNext, "field '_iv_iconNext'", ImageView.class);
  }

  @Override
  public void unbind() {
    ApAuthorizationAddress.VhAuthorizationAddress target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._rb_select = null;
    target._tv_groupName = null;
    target._iv_groupIcon = null;
    target._iv_iconNext = null;

    rbSelectView.setOnClickListener(null);
    rbSelectView = null;
    groupIconView.setOnClickListener(null);
    groupIconView = null;
  }
}
