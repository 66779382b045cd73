/*
 * Butter Knife view binding for ABaseRefresh. The constructor finds the pull-to-refresh frame and
 * the ScrollView container in the source view and stores them in the target's fields. unbind
 * releases them.
 */
package com.cyrato.ammeter.base;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ABaseRefresh_ViewBinding implements Unbinder {
  private ABaseRefresh target;

  public ABaseRefresh_ViewBinding(ABaseRefresh target, View source) {
    this.target = target;

    // Fails with an exception if the id is absent or not of this type.
    target._p2rl_ = Utils.findRequiredViewAsType(source, R.id._p2rl_, "field '_p2rl_'", PtrClassicFrameLayout.class);
    target._sv_container = Utils.findRequiredViewAsType(source, R.id._sv_container, "field '_sv_container'", ScrollView.class);
  }

  @Override
  public void unbind() {
    ABaseRefresh target = this.target;
    // Target is null after the first unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._p2rl_ = null;
    target._sv_container = null;
  }
}
