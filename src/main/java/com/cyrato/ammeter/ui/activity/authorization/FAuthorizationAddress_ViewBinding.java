/*
 * Binds FAuthorizationAddress's views for ButterKnife. The constructor assigns the summary text,
 * the summary bar, both recycler views and the pull-to-refresh frame to the fragment's fields. It
 * also routes clicks on the search icon to _iv_search through a debouncing listener. unbind may
 * run once: it nulls those fields and removes the search listener.
 */
package com.cyrato.ammeter.ui.activity.authorization;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FAuthorizationAddress_ViewBinding implements Unbinder {
    private FAuthorizationAddress target;

    private View searchView;

    public FAuthorizationAddress_ViewBinding(final FAuthorizationAddress target, View source) {
        this.target = target;

        View view;
        target._tv_addressSelected = Utils.findRequiredViewAsType(source, R.id._tv_addressSelected, "field '_tv_addressSelected'", TextView.class);
        // The summary bar is bound as a plain View because the fragment only toggles its
        // visibility.
        target._l_addressSelected = Utils.findRequiredView(source, R.id._l_addressSelected, "field '_l_addressSelected'");
        target._rv_addressNavigator = Utils.findRequiredViewAsType(source, R.id._rv_addressNavigator, "field '_rv_addressNavigator'", RecyclerView.class);
        target._rv_ = Utils.findRequiredViewAsType(source, R.id._rv_, "field '_rv_'", RecyclerView.class);
        target._p2rl_ = Utils.findRequiredViewAsType(source, R.id._p2rl_, "field '_p2rl_'", PtrClassicFrameLayout.class);
        view = Utils.findRequiredView(source, R.id._iv_search, "method '_iv_search'");
        // The search icon has no field on the fragment, so this reference is what unbind uses to
        // remove its listener.
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target._iv_search();
            }
        });
    }

    @Override
    public void unbind() {
        FAuthorizationAddress target = this.target;
        // A null target shows the bindings were already cleared, and a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._tv_addressSelected = null;
        target._l_addressSelected = null;
        target._rv_addressNavigator = null;
        target._rv_ = null;
        target._p2rl_ = null;

        searchView.setOnClickListener(null);
        searchView = null;
    }
}
