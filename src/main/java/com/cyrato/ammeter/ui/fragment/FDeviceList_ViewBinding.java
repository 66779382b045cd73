package com.cyrato.ammeter.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import butterknife.internal.Utils;

/**
 * View-injector binding for {@link FDeviceList}.
 *
 * <p>Wires {@code _rv_} to the {@link RecyclerView} that renders the device list
 * and {@code _p2rl_} to the pull-to-refresh container.
 */
public class FDeviceList_ViewBinding implements Unbinder {

    private FDeviceList target;

    /**
     * Creates the binding for the given fragment and root view.
     *
     * @param target fragment instance whose fields will be populated
     * @param source view hierarchy in which {@code _rv_} and {@code _p2rl_} are located
     */
    public FDeviceList_ViewBinding(FDeviceList target, View source) {
        this.target = target;
        // The names in these strings mirror the fragment's field names. Keep them in step if
        // _p2rl_ or _rv_ is renamed.
        target._p2rl_ = Utils.findRequiredViewAsType(source, R.id._p2rl_, "field '_p2rl_'", PtrClassicFrameLayout.class);
        target._rv_ = Utils.findRequiredViewAsType(source, R.id._rv_, "field '_rv_'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FDeviceList target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._p2rl_ = null;
        target._rv_ = null;
    }
}
