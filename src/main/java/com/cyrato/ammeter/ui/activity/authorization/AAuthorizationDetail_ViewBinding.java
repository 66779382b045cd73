/*
 * Connects AAuthorizationDetail's three text fields and two edit controls to its layout. Clicks on
 * both edit controls go to the activity's single onClick, which tells them apart by view id, and
 * each click listener is debounced. The two clickable views are also kept here so unbind can
 * remove their listeners after clearing the activity's fields.
 */
package com.cyrato.ammeter.ui.activity.authorization;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class AAuthorizationDetail_ViewBinding implements Unbinder {

    private AAuthorizationDetail target;
    private View permissionAlterView;
    private View addressAlterView;

    public AAuthorizationDetail_ViewBinding(AAuthorizationDetail target, View source) {
        this.target = target;

        target._tv_authorizationGrantInfo = Utils.findRequiredViewAsType(source, R.id._tv_authorizationGrantInfo, "field '_tv_authorizationGrantInfo'", TextView.class);
        target._tv_userInfo = Utils.findRequiredViewAsType(source, R.id._tv_userInfo, "field '_tv_userInfo'", TextView.class);
        target._tv_permissions = Utils.findRequiredViewAsType(source, R.id._tv_permissions, "field '_tv_permissions'", TextView.class);
        // One local is reused for both clickable views. Each view is assigned to the target's
        // field and to this binding's own reference.
        View view;
        view = Utils.findRequiredView(source, R.id._iv_permissionAlter, "field '_iv_permissionAlter' and method 'onClick'");
        target._iv_permissionAlter = view;
        permissionAlterView = view;
        // Debouncing ignores rapid repeat taps, so one tap starts one edit screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id._tv_authorizationAddressAlter, "field '_tv_authorizationAddressAlter' and method 'onClick'");
        target._tv_authorizationAddressAlter = view;
        addressAlterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AAuthorizationDetail target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._tv_authorizationGrantInfo = null;
        target._tv_userInfo = null;
        target._tv_permissions = null;
        target._iv_permissionAlter = null;
        target._tv_authorizationAddressAlter = null;

        // Listeners are removed after the target's fields are cleared; this binding's own
        // references still hold the views.
        permissionAlterView.setOnClickListener(null);
        permissionAlterView = null;
        addressAlterView.setOnClickListener(null);
        addressAlterView = null;
    }
}
