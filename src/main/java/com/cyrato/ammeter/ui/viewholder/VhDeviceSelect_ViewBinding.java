/*
 * Binds VhDeviceSelect's address text and icon image by id after the base binding; each lookup
 * throws IllegalStateException if the id is missing or the view has the wrong type.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.VhDeviceMeterBase_ViewBinding;

import butterknife.internal.Utils;

public class VhDeviceSelect_ViewBinding extends VhDeviceMeterBase_ViewBinding {
    private VhDeviceSelect target28;

    public VhDeviceSelect_ViewBinding(VhDeviceSelect target, View source) {
        super(target, source);

        this.target28 = target;

        target._tv_address = Utils.findRequiredViewAsType(source, R.id._tv_address, "field '_tv_address'", TextView.class);
        target._iv_iconNext = Utils.findRequiredViewAsType(source, R.id._iv_iconNext, "field '_iv_iconNext'", ImageView.class);
    }
}
