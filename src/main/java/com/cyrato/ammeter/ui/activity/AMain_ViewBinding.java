/*
 * Butter Knife binding for AMain. It fills the three view fields from the source view and makes
 * taps on the version switch call _tv_versionOldOrNew through a debouncing listener. unbind clears
 * only the references this binding keeps.
 */
package com.cyrato.ammeter.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AMain_ViewBinding implements Unbinder {
    private AMain target;

    private View versionOldOrNewView;

    public AMain_ViewBinding(final AMain target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws if the id is missing or the view has the wrong type, and
        // the message names the field.
        view = Utils.findRequiredView(source, R.id._tv_versionOldOrNew, "field '_tv_versionOldOrNew' and method '_tv_versionOldOrNew'");
        target._tv_versionOldOrNew = Utils.castView(view, R.id._tv_versionOldOrNew, "field '_tv_versionOldOrNew'", TextView.class);
        versionOldOrNewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target._tv_versionOldOrNew();
            }
        });
        target._l_tabDeviceFras = Utils.findRequiredViewAsType(source, R.id._l_tabDeviceFras, "field '_l_tabDeviceFras'", LinearLayout.class);
        target._tv_titleOldVersion = Utils.findRequiredViewAsType(source, R.id._tv_titleOldVersion, "field '_tv_titleOldVersion'", TextView.class);
    }

    @Override
    public void unbind() {

        // The activity's fields and the click listener are left in place.
        target = null;

        versionOldOrNewView = null;
    }
}
