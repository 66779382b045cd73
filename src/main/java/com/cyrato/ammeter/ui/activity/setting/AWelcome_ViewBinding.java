/*
 * Sets the activity's login hint field to the view with the matching id under the given root view.
 */
package com.cyrato.ammeter.ui.activity.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class AWelcome_ViewBinding implements Unbinder {
    public AWelcome_ViewBinding(AWelcome target, View source) {
        target._tv_loginHint = Utils.b(source, R.id._tv_loginHint, "field '_tv_loginHint'", TextView.class);
    }

    /**
     * Unbinding does nothing, so the activity keeps its view reference.
     */
    @Override
    public void unbind() {
    }
}
