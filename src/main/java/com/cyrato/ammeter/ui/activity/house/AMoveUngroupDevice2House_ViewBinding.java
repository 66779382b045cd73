/*
 * Finds the activity's RecyclerView and empty-hint TextView by id and assigns them to its fields;
 * ButterKnife's required lookup fails if either is missing. unbind nulls both fields and the
 * target, so a second unbind throws IllegalStateException.
 */
package com.cyrato.ammeter.ui.activity.house;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class AMoveUngroupDevice2House_ViewBinding implements Unbinder {
    private AMoveUngroupDevice2House target;

    public AMoveUngroupDevice2House_ViewBinding(AMoveUngroupDevice2House target, View source) {
        this.target = target;
        target._rv_ = Utils.findRequiredViewAsType(source, R.id._rv_, "field '_rv_'", RecyclerView.class);
        target._v_empty = Utils.findRequiredViewAsType(source, R.id._v_empty, "field '_v_empty'", TextView.class);
    }

    @Override
    public void unbind() {
        AMoveUngroupDevice2House target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target._rv_ = null;
        target._v_empty = null;
    }
}
