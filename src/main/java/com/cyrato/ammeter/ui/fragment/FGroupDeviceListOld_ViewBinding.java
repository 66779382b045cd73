/*
 * Binds FGroupDeviceListOld's list, breadcrumb, bottom bar and pull-to-refresh layout from its
 * layout, throwing at construction if any id is missing or has the wrong type. unbind nulls the
 * four fields once; calling it again throws IllegalStateException.
 */
package com.cyrato.ammeter.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.tools.widget.GroupDeviceListOldBottomView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import butterknife.internal.Utils;

public class FGroupDeviceListOld_ViewBinding implements Unbinder {
    private FGroupDeviceListOld target;

    public FGroupDeviceListOld_ViewBinding(FGroupDeviceListOld target, View source) {
        this.target = target;

        // Each lookup also checks the view's class, so a layout change must keep these types.
        target._rv_ = Utils.findRequiredViewAsType(source, R.id._rv_, "field '_rv_'", RecyclerView.class);
        target._rv_addressNavigator = Utils.findRequiredViewAsType(source, R.id._rv_addressNavigator, "field '_rv_addressNavigator'", RecyclerView.class);
        target._l_bottomTab = Utils.findRequiredViewAsType(source, R.id._l_bottomTab, "field '_l_bottomTab'", GroupDeviceListOldBottomView.class);
        target._p2rl_ = Utils.findRequiredViewAsType(source, R.id._p2rl_, "field '_p2rl_'", PtrClassicFrameLayout .class);
    }

    public void unbind() {
        FGroupDeviceListOld target = this.target;
        if (target != null) {
            this.target = null;
            target._rv_ = null;
            target._rv_addressNavigator = null;
            target._l_bottomTab = null;
            target._p2rl_ = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
