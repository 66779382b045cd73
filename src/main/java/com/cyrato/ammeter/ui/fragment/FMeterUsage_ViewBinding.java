/*
 * Binds FMeterUsage's views from an inflated layout into its fields and wires the usage-switch and
 * add-device views to their handler methods through debounced click listeners. unbind reverses
 * this: it clears the fields, removes both listeners and forgets the target. It may be called only
 * once per binding.
 */
package com.cyrato.ammeter.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FMeterUsage_ViewBinding implements Unbinder {
    private FMeterUsage target;

    private View meterUsageSwitchView;

    private View addDeviceView;

    public FMeterUsage_ViewBinding(final FMeterUsage target, View source) {
        this.target = target;

        View view;
        target._l_meterUsage = Utils.findRequiredView(source, R.id._l_meterUsage, "field '_l_meterUsage'");
        target._tv_meterUsage = Utils.findRequiredViewAsType(source, R.id._tv_meterUsage, "field '_tv_meterUsage'", TextView.class);
        // The same view is used both as the field and as the click source for the usage-switch
        // handler.
        view = Utils.findRequiredView(source, R.id._tv_meterUsageSwitch, "field '_tv_meterUsageSwitch' and method '_tv_meterUsageSwitch'");
        target._tv_meterUsageSwitch = Utils.castView(view, R.id._tv_meterUsageSwitch, "field '_tv_meterUsageSwitch'", TextView.class);
        meterUsageSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target._tv_meterUsageSwitch();
            }
        });
        target._rv_ = Utils.findRequiredViewAsType(source, R.id._rv_, "field '_rv_'", RecyclerView.class);
        target._l_devices = Utils.findRequiredView(source, R.id._l_devices, "field '_l_devices'");
        // The add-device view has no field; it is kept only so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id._tv_addDevice, "method '_tv_addDevice'");
        addDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target._tv_addDevice();
            }
        });
    }

    @Override
    public void unbind() {
        FMeterUsage target = this.target;
        // A second unbind throws because the target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._l_meterUsage = null;
        target._tv_meterUsage = null;
        target._tv_meterUsageSwitch = null;
        target._rv_ = null;
        target._l_devices = null;

        // Removing the listeners drops their references to the fragment, so a detached view cannot
        // call its handlers.
        meterUsageSwitchView.setOnClickListener(null);
        meterUsageSwitchView = null;
        addDeviceView.setOnClickListener(null);
        addDeviceView = null;
    }
}
