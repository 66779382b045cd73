/*
 * Binds FGroupAddress's warning and notification views from a layout onto the fragment's fields,
 * on top of the bindings its base class makes, and routes four of those views to the fragment's
 * onClick. The constructor runs super first, then looks up each view, throwing if an id is missing
 * or has the wrong type. unbind may run once: it clears the fields, detaches every listener it
 * attached, and then lets the base class release its own bindings; a second call throws.
 */
package com.cyrato.ammeter.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.cyrato.ammeter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FGroupAddress_ViewBinding extends FGroupAddressBase_ViewBinding {
    /**
     * Non-null from construction until unbind, so it also serves as the already-unbound marker.
     */
    private FGroupAddress target19;
    /**
     * The clickable views are kept in these fields only so that unbind can remove their listeners.
     */
    private View longTimeWarningLayout;
    private View longTimeWarningText;
    private View closeWarningButton;
    private View closeSysNotiButton;

    public FGroupAddress_ViewBinding(final FGroupAddress target, View source) {
        super(target, source);

        this.target19 = target;

        longTimeWarningLayout = target._l_longTimeDevNoUpdateWarning = Utils.findRequiredView(source, R.id._l_longTimeDevNoUpdateWarning, "field '_l_longTimeDevNoUpdateWarning' and method 'onClick'");
        // Debounced listener, so a burst of taps reaches onClick once rather than several times.
        this.longTimeWarningLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View view = Utils.findRequiredView(source, R.id._tv_longTimeDevNoUpdateWarning, "field '_tv_longTimeDevNoUpdateWarning' and method 'onClick'");
        // This view is both stored as a TextView field and made clickable; the cast throws if the
        // layout element is not a TextView.
        target._tv_longTimeDevNoUpdateWarning = Utils.castView(view, R.id._tv_longTimeDevNoUpdateWarning, "field '_tv_longTimeDevNoUpdateWarning'", TextView.class);
        this.longTimeWarningText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target._l_latestSysNoti = Utils.findRequiredView(source, R.id._l_latestSysNoti, "field '_l_latestSysNoti'");
        target._tv_latestSysNoti = Utils.findRequiredViewAsType(source, R.id._tv_latestSysNoti, "field '_tv_latestSysNoti'", TextView.class);


        // The two close buttons are bound only for their clicks and get no field on the fragment.
        view = Utils.findRequiredView(source, R.id._iv_closeWarning, "method 'onClick'");
        this.closeWarningButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id._iv_closeSysNoti, "method 'onClick'");
        this.closeSysNotiButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        FGroupAddress target = this.target19;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target19 = null;

        target._l_longTimeDevNoUpdateWarning = null;
        target._tv_longTimeDevNoUpdateWarning = null;
        target._l_latestSysNoti = null;
        target._tv_latestSysNoti = null;

        // Listeners are removed before the references are dropped, so the views no longer hold the
        // anonymous listeners, which capture the fragment.
        longTimeWarningLayout.setOnClickListener(null);
        longTimeWarningLayout = null;
        longTimeWarningText.setOnClickListener(null);
        longTimeWarningText = null;
        closeWarningButton.setOnClickListener(null);
        closeWarningButton = null;
        closeSysNotiButton.setOnClickListener(null);
        closeSysNotiButton = null;

        // The base bindings are released last, after this class's own.
        super.unbind();
    }
}
