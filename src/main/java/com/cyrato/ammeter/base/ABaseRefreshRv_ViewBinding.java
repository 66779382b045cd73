/*
 * Butter Knife view binding for ABaseRefreshRv. The constructor finds the pull-to-refresh frame
 * and the RecyclerView in the source view and assigns them to the target's fields. unbind clears
 * them again.
 */
package com.cyrato.ammeter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ABaseRefreshRv_ViewBinding implements Unbinder {
  private ABaseRefreshRv target;

  public ABaseRefreshRv_ViewBinding(ABaseRefreshRv target, View source) {
    this.target = target;

    // Throws if the view with this id is missing or of the wrong type.
    target._p2rl_ = Utils.findRequiredViewAsType(source, R.id._p2rl_, "field '_p2rl_'", PtrClassicFrameLayout.class);
    target._rv_ = Utils.findRequiredViewAsType(source, R.id._rv_, "field '_rv_'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ABaseRefreshRv target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._p2rl_ = null;
    target._rv_ = null;
  }
}
