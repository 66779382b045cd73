/*
 * Binds FPaymentRechargeRecord's empty-hint text, pull-to-refresh frame and record list from the
 * inflated layout, and unbind clears them again.
 */
package com.cyrato.ammeter.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import butterknife.internal.Utils;

public class FPaymentRechargeRecord_ViewBinding implements Unbinder {
    private FPaymentRechargeRecord target;

    public FPaymentRechargeRecord_ViewBinding(FPaymentRechargeRecord target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at once if an id is missing or has the wrong type, instead
        // of leaving a null field.
        target._tv_dataEmpty = Utils.findRequiredViewAsType(source, R.id._tv_dataEmpty, "field '_tv_dataEmpty'", TextView.class);
        target._p2rl_ = Utils.findRequiredViewAsType(source, R.id._p2rl_, "field '_p2rl_'", PtrClassicFrameLayout.class);
        target._rv_ = Utils.findRequiredViewAsType(source, R.id._rv_, "field '_rv_'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FPaymentRechargeRecord target = this.target;
        // Calling unbind twice throws, since the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._tv_dataEmpty = null;
        target._p2rl_ = null;
        target._rv_ = null;
    }
}
