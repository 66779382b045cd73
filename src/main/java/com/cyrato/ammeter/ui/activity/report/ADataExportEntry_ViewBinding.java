/*
 * Generated Butter Knife binding for the export entry menu. The constructor looks up ten required
 * views in the source view and gives each one a debouncing click listener that forwards the
 * clicked view to target.onClick, and unbind detaches those listeners. The view references are
 * held only so unbind can reach the same views, and target doubles as the flag that the binding is
 * still live.
 */
package com.cyrato.ammeter.ui.activity.report;

import android.view.View;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;


public class ADataExportEntry_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; a null value means the bindings are
     * already cleared.
     */
    private ADataExportEntry target;
    /**
     * One field per bound view, kept only so unbind can clear its listener.
     */
    private View view7f0a00ca;
    private View view7f0a00cf;
    private View view7f0a00d1;
    private View view7f0a00d7;
    private View view7f0a00f3;
    private View view7f0a00f8;
    private View view7f0a00fe;
    private View view7f0a0100;
    private View view7f0a0101;
    private View view7f0a0102;

    /**
     * The constructor fails at the first id that is missing from source, because findRequiredView
     * rejects a null lookup, so the layout must contain all ten views.
     */
    public ADataExportEntry_ViewBinding(final ADataExportEntry target, View source) {
        this.target = target;
        // The third argument is only the description used in the error message when the view is
        // absent.
        View view = Utils.findRequiredView(source, R.id._tv_longTimeNoDataReport, "method 'onClick'");
        this.view7f0a00fe = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener passes the clicked view itself, so onClick tells the rows apart
                // by v.getId().
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id._tv_offlineDevice, "method 'onClick'");
        this.view7f0a00f8 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id._tv_vacantDevice, "method 'onClick'");
        this.view7f0a0102 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id._tv_apportionNegativeDevice, "method 'onClick'");
        this.view7f0a00cf = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id._tv_arrearsDevice, "method 'onClick'");
        this.view7f0a00ca = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id._tv_poweroffDevice, "method 'onClick'");
        this.view7f0a0101 = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id._tv_noNationalElecAlarmDevice, "method 'onClick'");
        this.view7f0a0100 = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view8 = Utils.findRequiredView(source, R.id._tv_arrearsNotPowerOffDevice, "method 'onClick'");
        this.view7f0a00f3 = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view9 = Utils.findRequiredView(source, R.id._tv_lowElectricityLocks, "method 'onClick'");
        this.view7f0a00d7 = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view10 = Utils.findRequiredView(source, R.id._tv_vacantRoom, "method 'onClick'");
        this.view7f0a00d1 = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws here instead of touching views that were already released.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call hit the check above.
        this.target = null;
        // Each listener is removed and its reference dropped, so the views no longer hold the
        // anonymous listener or, through it, the activity.
        this.view7f0a00fe.setOnClickListener(null);
        this.view7f0a00fe = null;
        this.view7f0a00f8.setOnClickListener(null);
        this.view7f0a00f8 = null;
        this.view7f0a0102.setOnClickListener(null);
        this.view7f0a0102 = null;
        this.view7f0a00cf.setOnClickListener(null);
        this.view7f0a00cf = null;
        this.view7f0a00ca.setOnClickListener(null);
        this.view7f0a00ca = null;
        this.view7f0a0101.setOnClickListener(null);
        this.view7f0a0101 = null;
        this.view7f0a0100.setOnClickListener(null);
        this.view7f0a0100 = null;
        this.view7f0a00f3.setOnClickListener(null);
        this.view7f0a00f3 = null;
        this.view7f0a00d7.setOnClickListener(null);
        this.view7f0a00d7 = null;
        this.view7f0a00d1.setOnClickListener(null);
        this.view7f0a00d1 = null;
    }
}
