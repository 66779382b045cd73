/*
 * Fills ASubAccountSelect's five view fields from its inflated layout and later clears them. The
 * constructor finds each id in the source view with findRequiredViewAsType, which fails when a
 * view is absent or has another type, so the layout must contain all five ids. unbind detaches the
 * target first and then nulls each field.
 */
package com.cyrato.ammeter.ui.activity.sub_account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import butterknife.internal.Utils;

public class ASubAccountSelect_ViewBinding implements Unbinder {
  private ASubAccountSelect target;

  public ASubAccountSelect_ViewBinding(ASubAccountSelect target, View source) {
    this.target = target;

    target._l_tabAccounts = Utils.findRequiredViewAsType(source, R.id._l_tabAccounts, "field '_l_tabAccounts'", LinearLayout.class);
    target._rv_ = Utils.findRequiredViewAsType(source, R.id._rv_, "field '_rv_'", RecyclerView.class);
    target._p2rl_ = Utils.findRequiredViewAsType(source, R.id._p2rl_, "field '_p2rl_'", PtrClassicFrameLayout.class);
    target._et_searchKey = Utils.findRequiredViewAsType(source, R.id._et_searchKey, "field '_et_searchKey'", EditText.class);
    target._iv_textClear = Utils.findRequiredViewAsType(source, R.id._iv_textClear, "field '_iv_textClear'", ImageView.class);
  }

  @Override
  public void unbind() {
    ASubAccountSelect target = this.target;
    // target is cleared before the fields, so a second unbind fails here instead of touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._l_tabAccounts = null;
    target._rv_ = null;
    target._p2rl_ = null;
    target._et_searchKey = null;
    target._iv_textClear = null;
  }
}
