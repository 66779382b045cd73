/*
 * Binds VhDeviceNormal's address text view by id after the base binding sets the shared views; a
 * missing id or a wrong view type throws IllegalStateException.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.VhDeviceMeterBase_ViewBinding;

import butterknife.internal.Utils;

public class VhDeviceNormal_ViewBinding extends VhDeviceMeterBase_ViewBinding {
    private VhDeviceNormal target27;

    public VhDeviceNormal_ViewBinding(VhDeviceNormal target, View source) {
        super(target, source);

        this.target27 = target;

        target._tv_address = Utils.findRequiredViewAsType(source, R.id._tv_address, "field '_tv_address'", TextView.class);
    }
}
