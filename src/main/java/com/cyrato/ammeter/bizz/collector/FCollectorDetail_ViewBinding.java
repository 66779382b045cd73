package com.cyrato.ammeter.bizz.collector;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

/**
 * Binds six fields and routes three clicks to onClick. The switch in onClick must handle each of
 * these ids.
 */
public class FCollectorDetail_ViewBinding implements Unbinder {

    public FCollectorDetail_ViewBinding(FCollectorDetail target, View view) {
        target._tv_deviceName = Utils.findRequiredViewAsType(view, R.id._tv_deviceName, "field '_tv_deviceName'", TextView.class);
        target._tv_houseState = Utils.findRequiredViewAsType(view, R.id._tv_houseState, "field '_tv_houseState'", TextView.class);
        target._l_hostCon = Utils.findRequiredViewAsType(view, R.id._l_hostCon, "field '_l_hostCon'", LinearLayout.class);
        target._tv_hostCon = Utils.findRequiredViewAsType(view, R.id._tv_hostCon, "field '_tv_hostCon'", TextView.class);
        target._l_hostNode = Utils.findRequiredViewAsType(view, R.id._l_hostNode, "field '_l_hostNode'", LinearLayout.class);
        target._tv_hostNode = Utils.findRequiredViewAsType(view, R.id._tv_hostNode, "field '_tv_hostNode'", TextView.class);
        // Debouncing listeners drop rapid repeat taps, so a single tap opens one screen or dialog.
        Utils.findRequiredView(view, R.id._tv_hostConGlimpse, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(view, R.id._tv_hostNodeGlimpse, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(view, R.id._iv_deviceName, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * unbind clears nothing, so the fields and listeners stay attached.
     */
    @Override public void unbind() {}
}
