/*
 * Binds the _rv_ RecyclerView of an AVirtualAmmeters from its layout in the constructor and clears
 * it in unbind, which throws if called a second time.
 */
package com.cyrato.ammeter.ui.activity.device;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;
import butterknife.internal.Utils;


public class AVirtualAmmeters_ViewBinding implements Unbinder {

    /**
     * Null once unbind has run.
     */
    private AVirtualAmmeters target;

    public AVirtualAmmeters_ViewBinding(AVirtualAmmeters target, View source) {
        this.target = target;

        target._rv_ = Utils.findRequiredViewAsType(source, R.id._rv_, "field '_rv_'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AVirtualAmmeters target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._rv_ = null;
    }
}
