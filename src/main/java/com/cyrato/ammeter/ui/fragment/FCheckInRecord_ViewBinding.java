/*
 * Butter Knife binder that assigns the fragment's list and pull-to-refresh views by id and clears
 * them in unbind, which throws if called a second time.
 */
package com.cyrato.ammeter.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import butterknife.internal.Utils;

public class FCheckInRecord_ViewBinding implements Unbinder {
    private FCheckInRecord target;

    public FCheckInRecord_ViewBinding(FCheckInRecord target, View source) {
        this.target = target;

        // Throws if the layout lacks either view, naming the missing field.
        target._rv_ = Utils.findRequiredViewAsType(source, R.id._rv_, "field '_rv_'", RecyclerView.class);
        target._p2rl_ = Utils.findRequiredViewAsType(source, R.id._p2rl_, "field '_p2rl_'", PtrClassicFrameLayout.class);
    }

    @Override
    public void unbind() {
        FCheckInRecord target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._rv_ = null;
        target._p2rl_ = null;
    }
}
