/*
 * Binds FRechargeRecord's empty-hint text and record list from the inflated layout, and unbind
 * clears both fields. A second unbind throws IllegalStateException.
 */
package com.cyrato.ammeter.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class FRechargeRecord_ViewBinding implements Unbinder {
    private FRechargeRecord target;

    public FRechargeRecord_ViewBinding(FRechargeRecord target, View source) {
        this.target = target;

        // A missing or mistyped view id fails here instead of leaving a null field.
        target._tv_dataEmpty = Utils.findRequiredViewAsType(source, R.id._tv_dataEmpty, "field '_tv_dataEmpty'", TextView.class);
        target._rv_ = Utils.findRequiredViewAsType(source, R.id._rv_, "field '_rv_'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FRechargeRecord target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._tv_dataEmpty = null;
        target._rv_ = null;
    }
}
