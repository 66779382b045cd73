/*
 * Generated binding that extends the base report binding with one click listener: _tv_extraCond
 * forwards to target._tv_extraCond(), and unbind removes it before handing off to the parent's
 * unbind.
 */
package com.cyrato.ammeter.ui.activity.report;

import android.view.View;

import com.cyrato.ammeter.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;


public class ANoDataUpdateDeviceExport_ViewBinding extends AReportDataBase_ViewBinding {
    private ANoDataUpdateDeviceExport target;
    private View view7f0a00d4;

    public ANoDataUpdateDeviceExport_ViewBinding(final ANoDataUpdateDeviceExport target, View source) {
        // The parent binds the shared fields and the filter click first; this class only adds the
        // extra click.
        super(target, source);
        this.target = target;
        View view = Utils.findRequiredView(source, R.id._tv_extraCond, "method '_tv_extraCond'");
        this.view7f0a00d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target._tv_extraCond();
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        this.view7f0a00d4.setOnClickListener(null);
        this.view7f0a00d4 = null;
        // Called last, after this class's own listener is cleared, so both bindings end up
        // released.
        super.unbind();
    }
}
