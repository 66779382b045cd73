/*
 * Binds the user id edit text and the permission grid of AAuthorizationPermissionCreate to its
 * fields when constructed. unbind nulls both fields, and it may be called only once.
 */
package com.cyrato.ammeter.ui.activity.authorization;

import android.view.View;
import android.widget.EditText;

import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class AAuthorizationPermissionCreate_ViewBinding implements Unbinder {
    private AAuthorizationPermissionCreate target;

    public AAuthorizationPermissionCreate_ViewBinding(AAuthorizationPermissionCreate target, View source) {
        this.target = target;

        // findRequiredViewAsType is used for both views, so a layout that lacks either id fails
        // while binding rather than later in the activity.
        target._et_userId = Utils.findRequiredViewAsType(source, R.id._et_userId, "field '_et_userId'", EditText.class);
        target._gl_permissions = Utils.findRequiredViewAsType(source, R.id._gl_permissions, "field '_gl_permissions'", GridLayout.class);
    }

    @Override
    public void unbind() {
        AAuthorizationPermissionCreate target = this.target;
        // A cleared target means unbind already ran, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._et_userId = null;
        target._gl_permissions = null;
    }
}
