/*
 * Binds FAuthorizationMgr's search container, recycler view and pull-to-refresh frame to its
 * fields when constructed. No click listeners are set here. unbind nulls the three fields and may
 * be called only once.
 */
package com.cyrato.ammeter.ui.activity.authorization;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import butterknife.internal.Utils;

public class FAuthorizationMgr_ViewBinding implements Unbinder {
    private FAuthorizationMgr target;

    public FAuthorizationMgr_ViewBinding(FAuthorizationMgr target, View source) {
        this.target = target;

        // The search container is bound as a ViewGroup because the fragment only hides it.
        target._l_search = Utils.findRequiredViewAsType(source, R.id._l_search, "field '_l_search'", ViewGroup.class);
        target._rv_ = Utils.findRequiredViewAsType(source, R.id._rv_, "field '_rv_'", RecyclerView.class);
        target._p2rl_ = Utils.findRequiredViewAsType(source, R.id._p2rl_, "field '_p2rl_'", PtrClassicFrameLayout.class);
    }

    @Override
    public void unbind() {
        FAuthorizationMgr target = this.target;
        // A null target means unbind already ran, so a repeated call throws instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._l_search = null;
        target._rv_ = null;
        target._p2rl_ = null;
    }
}
