/*
 * Looks up the pull-to-refresh container and the RecyclerView in the given root and assigns them
 * to the activity's fields, failing if either id is missing or has the wrong type. unbind nulls
 * both fields and the target, so a second call throws IllegalStateException.
 */
package com.cyrato.ammeter.ui.activity.house;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import butterknife.internal.Utils;

public class AHouseSelect_ViewBinding implements Unbinder {
  private AHouseSelect target;

  public AHouseSelect_ViewBinding(AHouseSelect target, View source) {
    this.target = target;

    target._p2rl_ = Utils.findRequiredViewAsType(source, R.id._p2rl_, "field '_p2rl_'", PtrClassicFrameLayout.class);
    target._rv_ = Utils.findRequiredViewAsType(source, R.id._rv_, "field '_rv_'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AHouseSelect target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._p2rl_ = null;
    target._rv_ = null;
  }
}
