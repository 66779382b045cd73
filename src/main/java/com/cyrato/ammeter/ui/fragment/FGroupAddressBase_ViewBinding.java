package com.cyrato.ammeter.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import butterknife.internal.Utils;

/**
 * View-injector binding for {@link FGroupAddressBase}.
 *
 * <p>Wires the three view fields required by that class:
 * <ul>
 *   <li>{@code _rv_} — address-list {@link RecyclerView}</li>
 *   <li>{@code _rv_addressNavigator} — navigator {@link RecyclerView}</li>
 *   <li>{@code _p2rl_} — pull-to-refresh container</li>
 * </ul>
 *
 * @see FGroupAddressBase
 */
public class FGroupAddressBase_ViewBinding implements Unbinder {

    private FGroupAddressBase target;

    /**
     * Creates the binding for the given fragment and root view.
     *
     * @param target fragment instance whose fields will be populated
     * @param source view hierarchy in which all target views are located
     */
    public FGroupAddressBase_ViewBinding(FGroupAddressBase target, View source) {
        this.target = target;

        // Only the base-class views are set here; the banner views declared in FGroupAddress are
        // not among them.
        target._rv_ = Utils.findRequiredViewAsType(source, R.id._rv_, "field '_rv_'", RecyclerView.class);
        target._rv_addressNavigator = Utils.findRequiredViewAsType(source, R.id._rv_addressNavigator, "field '_rv_addressNavigator'", RecyclerView.class);
        // _rv_ and _p2rl_ are the views initBottomBar hands to the refresh loader, so both ids
        // must be present in the layout.
        target._p2rl_ = Utils.findRequiredViewAsType(source, R.id._p2rl_, "field '_p2rl_'", PtrClassicFrameLayout.class);
    }

    @Override
    public void unbind() {
        FGroupAddressBase target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._rv_ = null;
        target._rv_addressNavigator = null;
        target._p2rl_ = null;
    }
}
