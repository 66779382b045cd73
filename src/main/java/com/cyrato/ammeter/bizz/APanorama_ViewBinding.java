/*
 * Binds APanorama's VrPanoramaView field from the layout and clears it on unbind. A missing or
 * mistyped view fails at lookup, and a second unbind throws IllegalStateException.
 */
package com.cyrato.ammeter.bizz;

import android.view.View;

import butterknife.Unbinder;

import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.cyrato.ammeter.R;
import butterknife.internal.Utils;


public class APanorama_ViewBinding implements Unbinder {
    private APanorama target;

    public APanorama_ViewBinding(APanorama target, View source) {
        this.target = target;

        target._vr_panorama = Utils.findRequiredViewAsType(source, R.id._vr_panorama, "field '_vr_panorama'", VrPanoramaView.class);
    }

    @Override
    public void unbind() {
        APanorama target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._vr_panorama = null;
    }
}
