package com.cyrato.ammeter.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import w0.b_2;
import w0.d_2;

/**
 * Wires FMeterUsage's views and its two click handlers from the inflated layout.
 */
public class FMeterUsage_ViewBinding implements Unbinder {
    private FMeterUsage target;

    private View meterUsageSwitchView;

    private View addDeviceView;

    public FMeterUsage_ViewBinding(final FMeterUsage target, View source) {
        this.target = target;

        View view;
        target._l_meterUsage = d_2.d(source, R.id._l_meterUsage, "field '_l_meterUsage'");
        target._tv_meterUsage = d_2.e(source, R.id._tv_meterUsage, "field '_tv_meterUsage'", TextView.class);
        // The switch view is both a field and a click target, so it is looked up once, then kept
        // as a typed field and in meterUsageSwitchView.
        view = d_2.d(source, R.id._tv_meterUsageSwitch, "field '_tv_meterUsageSwitch' and method '_tv_meterUsageSwitch'");
        target._tv_meterUsageSwitch = d_2.c(view, R.id._tv_meterUsageSwitch, "field '_tv_meterUsageSwitch'", TextView.class);
        meterUsageSwitchView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View p0) {
                target._tv_meterUsageSwitch();
            }
        });
        target._rv_ = d_2.e(source, R.id._rv_, "field '_rv_'", RecyclerView.class);
        target._l_devices = d_2.d(source, R.id._l_devices, "field '_l_devices'");
        // The add-device view is bound only as a click target and has no field.
        view = d_2.d(source, R.id._tv_addDevice, "method '_tv_addDevice'");
        addDeviceView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View p0) {
                target._tv_addDevice();
            }
        });
    }
}
