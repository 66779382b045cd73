/*
 * Binds VhDeviceAmmeter's seven row-specific text views by id from the root view into its fields,
 * after the base binding has handled the shared ones.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.VhDeviceMeterBase_ViewBinding;

import butterknife.internal.Utils;

public class VhDeviceAmmeter_ViewBinding extends VhDeviceMeterBase_ViewBinding {
    private VhDeviceAmmeter target23;

    public VhDeviceAmmeter_ViewBinding(VhDeviceAmmeter target, View source) {
        // Base views are bound from the same root before the seven below.
        super(target, source);

        this.target23 = target;

        // A missing id or a view that is not a TextView makes the lookup throw
        // IllegalStateException with the quoted field name in the message, so the row layout must
        // provide every one of these ids.
        target._tv_remainInfo = Utils.findRequiredViewAsType(source, R.id._tv_remainInfo, "field '_tv_remainInfo'", TextView.class);
        target._tv_currentMeterNum = Utils.findRequiredViewAsType(source, R.id._tv_currentMeterNum, "field '_tv_currentMeterNum'", TextView.class);
        target._tv_apparentPower = Utils.findRequiredViewAsType(source, R.id._tv_apparentPower, "field '_tv_apparentPower'", TextView.class);
        target._tv_meterInitPower = Utils.findRequiredViewAsType(source, R.id._tv_meterInitPower, "field '_tv_meterInitPower'", TextView.class);
        target._tv_updateTime = Utils.findRequiredViewAsType(source, R.id._tv_updateTime, "field '_tv_updateTime'", TextView.class);
        target._tv_roomState = Utils.findRequiredViewAsType(source, R.id._tv_roomState, "field '_tv_roomState'", TextView.class);
        target._tv_apportion = Utils.findRequiredViewAsType(source, R.id._tv_apportion, "field '_tv_apportion'", TextView.class);
    }
}
