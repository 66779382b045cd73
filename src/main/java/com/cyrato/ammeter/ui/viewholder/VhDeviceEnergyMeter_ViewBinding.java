/*
 * Binds the energy-meter row's four text views by id from the root view into VhDeviceEnergyMeter's
 * fields, after the base binding sets the shared ones.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.VhDeviceMeterBase_ViewBinding;

import butterknife.internal.Utils;

public class VhDeviceEnergyMeter_ViewBinding extends VhDeviceMeterBase_ViewBinding {
    private VhDeviceEnergyMeter target26;

    public VhDeviceEnergyMeter_ViewBinding(VhDeviceEnergyMeter target, View source) {
        super(target, source);

        this.target26 = target;

        // Throws IllegalStateException naming the quoted field if the id is absent or the view is
        // not a TextView.
        target._tv_roomState = Utils.findRequiredViewAsType(source, R.id._tv_roomState, "field '_tv_roomState'", TextView.class);
        target._tv_totalFlow = Utils.findRequiredViewAsType(source, R.id._tv_totalFlow, "field '_tv_totalFlow'", TextView.class);
        target._tv_power = Utils.findRequiredViewAsType(source, R.id._tv_power, "field '_tv_power'", TextView.class);
        target._tv_checkTime = Utils.findRequiredViewAsType(source, R.id._tv_checkTime, "field '_tv_checkTime'", TextView.class);
    }
}
