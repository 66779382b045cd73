package com.cyrato.ammeter.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import binding.ClickListener;
import binding.ViewFinder;

/**
 * This class assigns AMain's bound fields directly, so they must stay non-private.
 */
public class AMain_ViewBinding implements Unbinder {
    private AMain target;

    private View versionOldOrNewView;

    /**
     * Only the version toggle gets a click listener; the tab bar and the old-version title are
     * bound as fields only.
     */
    public AMain_ViewBinding(final AMain target, View source) {
        this.target = target;

        View view;
        view = ViewFinder.findRequiredView(source, R.id._tv_versionOldOrNew, "field '_tv_versionOldOrNew' and method '_tv_versionOldOrNew'");
        target._tv_versionOldOrNew = ViewFinder.castView(view, R.id._tv_versionOldOrNew, "field '_tv_versionOldOrNew'", TextView.class);
        versionOldOrNewView = view;
        // The listener holds the constructor parameter, so unbind does not detach it.
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target._tv_versionOldOrNew();
            }
        });
        target._l_tabDeviceFras = ViewFinder.findRequiredViewAsType(source, R.id._l_tabDeviceFras, "field '_l_tabDeviceFras'", LinearLayout.class);
        target._tv_titleOldVersion = ViewFinder.findRequiredViewAsType(source, R.id._tv_titleOldVersion, "field '_tv_titleOldVersion'", TextView.class);
    }

    @Override
    public void unbind() {

        // Only this object's references are cleared; AMain's fields keep their views.
        target = null;

        versionOldOrNewView = null;
    }
}
