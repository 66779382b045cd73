/*
 * Looks up the three-phase row's nine text views by id in the given root view and stores each in
 * the matching field of VhDeviceAmmeter3Phase, after the base binding has set the shared fields.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.VhDeviceMeterBase_ViewBinding;

import butterknife.internal.Utils;

public class VhDeviceAmmeter3Phase_ViewBinding extends VhDeviceMeterBase_ViewBinding {
    private VhDeviceAmmeter3Phase target25;

    public VhDeviceAmmeter3Phase_ViewBinding(VhDeviceAmmeter3Phase target, View source) {
        // Binds the base holder's views from the same root first, so the fields set below are
        // added on top of them.
        super(target, source);

        this.target25 = target;

        // Each lookup throws IllegalStateException naming the quoted field if the id is missing or
        // the view is not a TextView, so the layout must contain all nine ids. The order of
        // lookups does not matter, since each touches a distinct field.
        target._tv_totalElec = Utils.findRequiredViewAsType(source, R.id._tv_totalElec, "field '_tv_totalElec'", TextView.class);
        target._tv_roomState = Utils.findRequiredViewAsType(source, R.id._tv_roomState, "field '_tv_roomState'", TextView.class);
        target._tv_voltageA = Utils.findRequiredViewAsType(source, R.id._tv_voltageA, "field '_tv_voltageA'", TextView.class);
        target._tv_voltageB = Utils.findRequiredViewAsType(source, R.id._tv_voltageB, "field '_tv_voltageB'", TextView.class);
        target._tv_voltageC = Utils.findRequiredViewAsType(source, R.id._tv_voltageC, "field '_tv_voltageC'", TextView.class);
        target._tv_currentA = Utils.findRequiredViewAsType(source, R.id._tv_currentA, "field '_tv_currentA'", TextView.class);
        target._tv_currentB = Utils.findRequiredViewAsType(source, R.id._tv_currentB, "field '_tv_currentB'", TextView.class);
        target._tv_currentC = Utils.findRequiredViewAsType(source, R.id._tv_currentC, "field '_tv_currentC'", TextView.class);
        target._tv_updateTime = Utils.findRequiredViewAsType(source, R.id._tv_updateTime, "field '_tv_updateTime'", TextView.class);
    }
}
