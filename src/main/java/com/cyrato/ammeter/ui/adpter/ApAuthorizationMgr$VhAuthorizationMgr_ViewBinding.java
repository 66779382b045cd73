/*
 * Links an authorization row holder to its views. The constructor assigns the info text and the
 * delete icon, and gives the icon a DebouncingOnClickListener that calls the holder's _iv_delete
 * method. unbind clears both fields and the icon's listener, and throws if called again after
 * target has been cleared.
 */
package com.cyrato.ammeter.ui.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ApAuthorizationMgr$VhAuthorizationMgr_ViewBinding implements Unbinder {
  private ApAuthorizationMgr.VhAuthorizationMgr target;

  /**
   * Saved so unbind can remove the delete icon's click listener.
   */
  private View deleteView;

  public ApAuthorizationMgr$VhAuthorizationMgr_ViewBinding(final ApAuthorizationMgr.VhAuthorizationMgr target,
      View source) {
    this.target = target;

    View view;
    target._tv_authorizationInfo = Utils.findRequiredViewAsType(source, R.id._tv_authorizationInfo, "field '_tv_authorizationInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id._iv_delete, "field '_iv_delete' and method '_iv_delete'");
    target._iv_delete = Utils.castView(view, R.id._iv_delete, "field '_iv_delete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target._iv_delete();
      }
    });
  }

  @Override
  public void unbind() {
    ApAuthorizationMgr.VhAuthorizationMgr target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_authorizationInfo = null;
    target._iv_delete = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
