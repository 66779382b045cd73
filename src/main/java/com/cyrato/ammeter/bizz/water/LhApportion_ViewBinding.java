/*
 * Binder that looks up the required RecyclerView _rv_apportionDevice in the section view and
 * stores it in LhApportion; unbind leaves the field set.
 */
package com.cyrato.ammeter.bizz.water;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class LhApportion_ViewBinding implements Unbinder {

    public LhApportion_ViewBinding(LhApportion target, View view) {
        target._rv_apportionDevice = Utils.findRequiredViewAsType(view, R.id._rv_apportionDevice, "field '_rv_apportionDevice'", RecyclerView.class);
    }

    @Override public void unbind() {}
}
