/*
 * Binds the AAuthorizationMgr activity's views for ButterKnife. The constructor looks up the
 * permissions tab layout and the create-new text view into the target's fields. It also sends
 * clicks on the create-new view and on the back icon to target.onClick through debouncing
 * listeners. unbind may run once after construction: it nulls the target's fields and removes both
 * listeners, and a second call throws.
 */
package com.cyrato.ammeter.ui.activity.authorization;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AAuthorizationMgr_ViewBinding implements Unbinder {
    private AAuthorizationMgr target;

    private View backView;

    private View createNewAuthView;

    public AAuthorizationMgr_ViewBinding(final AAuthorizationMgr target, View source) {
        this.target = target;

        View view;
        target._l_tabPermissions = Utils.findRequiredViewAsType(source, R.id._l_tabPermissions, "field '_l_tabPermissions'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id._tv_createNewAuth, "field '_tv_createNewAuth' and method 'onClick'");
        target._tv_createNewAuth = Utils.castView(view, R.id._tv_createNewAuth, "field '_tv_createNewAuth'", TextView.class);
        // The clicked views are kept here because unbind needs them to detach the listeners after
        // the target's own fields have been cleared.
        createNewAuthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The back icon has no field on the target, so this private reference is the only handle
        // unbind has to it.
        view = Utils.findRequiredView(source, R.id._iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AAuthorizationMgr target = this.target;
        // A null target means unbind already ran, so a repeated unbind fails here instead of
        // clearing the views again.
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
