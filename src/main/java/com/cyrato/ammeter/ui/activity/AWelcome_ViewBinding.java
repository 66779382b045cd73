/*
 * Connects AWelcome's view fields to the views in its layout and detaches them again. The
 * constructor finds each view by id and assigns it into the target's field, failing with the
 * quoted field name when a view is missing or has the wrong type. unbind nulls the same five
 * fields.
 */
package com.cyrato.ammeter.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

import rose.android.jlib.view.CountdownProgressBar;

public class AWelcome_ViewBinding implements Unbinder {
    private AWelcome target;

    public AWelcome_ViewBinding(AWelcome target, View source) {
        this.target = target;

        target._l_page = Utils.findRequiredViewAsType(source, R.id._l_page, "field '_l_page'", FrameLayout.class);
        target._cpb_ = Utils.findRequiredViewAsType(source, R.id._cpb_, "field '_cpb_'", CountdownProgressBar.class);
        target._wv_custom = Utils.findRequiredViewAsType(source, R.id._wv_custom, "field '_wv_custom'", WebView.class);
        target._l_default = Utils.findRequiredViewAsType(source, R.id._l_default, "field '_l_default'", FrameLayout.class);
        target._tv_loginHint = Utils.findRequiredViewAsType(source, R.id._tv_loginHint, "field '_tv_loginHint'", TextView.class);
    }

    @Override
    public void unbind() {
        AWelcome target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._l_page = null;
        target._cpb_ = null;
        target._wv_custom = null;
        target._l_default = null;
        target._tv_loginHint = null;
    }
}
