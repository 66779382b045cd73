package com.cyrato.ammeter.ui.activity.authorization;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import w0.b_2;
import w0.d_2;

/**
 * Wires AAuthorizationMgr's views and click handlers to its layout. Each instance binds once, and
 * unbind may run only once.
 */
public class AAuthorizationMgr_ViewBinding implements Unbinder {
    private AAuthorizationMgr target;

    private View backView;

    private View createNewAuthView;

    public AAuthorizationMgr_ViewBinding(final AAuthorizationMgr target, View source) {
        this.target = target;

        View view;
        target._l_tabPermissions = d_2.e(source, R.id._l_tabPermissions, "field '_l_tabPermissions'", LinearLayout.class);
        view = d_2.d(source, R.id._tv_createNewAuth, "field '_tv_createNewAuth' and method 'onClick'");
        target._tv_createNewAuth = d_2.c(view, R.id._tv_createNewAuth, "field '_tv_createNewAuth'", TextView.class);
        // Kept so that unbind detaches the listener from the same view it was set on.
        createNewAuthView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                target.onClick(v);
            }
        });
        view = d_2.d(source, R.id._iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AAuthorizationMgr target = this.target;
        // A second unbind throws instead of doing nothing, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._l_tabPermissions = null;
        target._tv_createNewAuth = null;

        createNewAuthView.setOnClickListener(null);
        createNewAuthView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
