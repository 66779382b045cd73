/*
 * Generated binding for the base report layout: it fills four view fields on the activity and
 * wires a debouncing click on the filter label to _tv_chooseFilterCondition(); unbind removes that
 * one listener.
 */
package com.cyrato.ammeter.ui.activity.report;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;


public class AReportDataBase_ViewBinding implements Unbinder {
    private AReportDataBase target;
    private View view7f0a00f1;

    public AReportDataBase_ViewBinding(final AReportDataBase target, View source) {
        this.target = target;
        target._tv_deviceNo = Utils.findRequiredViewAsType(source, R.id._tv_deviceNo, "field '_tv_deviceNo'", TextView.class);
        // Each view is required, so a report layout without _l_cond, _tv_deviceNo,
        // _tv_chooseFilterCondition or _tv_extraCond fails during binding.
        target._l_cond = Utils.findRequiredView(source, R.id._l_cond, "field '_l_cond'");
        // One lookup serves both the field, through castView to TextView, and the click listener.
        View view = Utils.findRequiredView(source, R.id._tv_chooseFilterCondition, "field '_tv_chooseFilterCondition' and method '_tv_chooseFilterCondition'");
        target._tv_chooseFilterCondition = Utils.castView(view, R.id._tv_chooseFilterCondition, "field '_tv_chooseFilterCondition'", TextView.class);
        this.view7f0a00f1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target._tv_chooseFilterCondition();
            }
        });
        target._tv_extraCond = Utils.findRequiredViewAsType(source, R.id._tv_extraCond, "field '_tv_extraCond'", TextView.class);
    }

    @Override
    public void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Only the listener is cleared; the four fields on the activity keep their views.
        this.view7f0a00f1.setOnClickListener(null);
        this.view7f0a00f1 = null;
    }
}
