/*
 * Binds FEnergyMeterDetail's annotated view fields and click handlers to a view tree, then
 * releases them. The constructor looks up each required view by id and stores it in the target's
 * field. It also attaches debouncing listeners to the two clickable views; these forward to
 * target.onClick. unbind undoes all of this and refuses a second call.
 */
package com.cyrato.ammeter.bizz.metersop.ammeter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FEnergyMeterDetail_ViewBinding implements Unbinder {
    private FEnergyMeterDetail target;

    private View deviceNameView;
    private View hostConGlimpseView;

    public FEnergyMeterDetail_ViewBinding(final FEnergyMeterDetail target, View source) {
        this.target = target;

        View view;
        // The string names the field in the error that ButterKnife throws when the id is absent or
        // the view is not a TextView.
        target._tv_deviceName = Utils.findRequiredViewAsType(source, R.id._tv_deviceName, "field '_tv_deviceName'", TextView.class);
        target._tv_houseState = Utils.findRequiredViewAsType(source, R.id._tv_houseState, "field '_tv_houseState'", TextView.class);
        // Here _l_hostCon is looked up under its own id, R.id._l_hostCon, separate from
        // _l_hostNode.
        target._l_hostCon = Utils.findRequiredViewAsType(source, R.id._l_hostCon, "field '_l_hostCon'", LinearLayout.class);
        target._tv_hostCon = Utils.findRequiredViewAsType(source, R.id._tv_hostCon, "field '_tv_hostCon'", TextView.class);
        target._l_hostNode = Utils.findRequiredViewAsType(source, R.id._l_hostNode, "field '_l_hostNode'", LinearLayout.class);
        target._tv_hostNode = Utils.findRequiredViewAsType(source, R.id._tv_hostNode, "field '_tv_hostNode'", TextView.class);
        target._tv_totalFlow = Utils.findRequiredViewAsType(source, R.id._tv_totalFlow, "field '_tv_totalFlow'", TextView.class);
        target._tv_tmpFlow = Utils.findRequiredViewAsType(source, R.id._tv_tmpFlow, "field '_tv_tmpFlow'", TextView.class);
        target._tv_totalHeatFlow = Utils.findRequiredViewAsType(source, R.id._tv_totalHeatFlow, "field '_tv_totalHeatFlow'", TextView.class);
        target._tv_totalCoolFlow = Utils.findRequiredViewAsType(source, R.id._tv_totalCoolFlow, "field '_tv_totalCoolFlow'", TextView.class);
        target._tv_waterTemp = Utils.findRequiredViewAsType(source, R.id._tv_waterTemp, "field '_tv_waterTemp'", TextView.class);
        target._tv_backwaterTemp = Utils.findRequiredViewAsType(source, R.id._tv_backwaterTemp, "field '_tv_backwaterTemp'", TextView.class);
        target._tv_checkTime = Utils.findRequiredViewAsType(source, R.id._tv_checkTime, "field '_tv_checkTime'", TextView.class);
        target._tv_power = Utils.findRequiredViewAsType(source, R.id._tv_power, "field '_tv_power'", TextView.class);

        // The view is kept in a field so unbind can detach its listener later.
        view = Utils.findRequiredView(source, R.id._iv_deviceName, "method 'onClick'");
        deviceNameView = view;
        // A DebouncingOnClickListener drops rapid repeat taps, so onClick runs at most once for a
        // burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id._tv_hostConGlimpse, "method 'onClick'");
        hostConGlimpseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        FEnergyMeterDetail target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._tv_deviceName = null;
        target._tv_houseState = null;
        target._l_hostCon = null;
        target._tv_hostCon = null;
        target._l_hostNode = null;
        target._tv_hostNode = null;
        target._tv_totalFlow = null;
        target._tv_tmpFlow = null;
        target._tv_totalHeatFlow = null;
        target._tv_totalCoolFlow = null;
        target._tv_waterTemp = null;
        target._tv_backwaterTemp = null;
        target._tv_checkTime = null;
        target._tv_power = null;

        // Detaching the listeners drops the anonymous classes, which hold the final target
        // reference captured in the constructor.
        deviceNameView.setOnClickListener(null);
        deviceNameView = null;
        hostConGlimpseView.setOnClickListener(null);
        hostConGlimpseView = null;
    }
}
