/*
 * Butter Knife binding for LhGroupDeviceBottom. The constructor looks up the three buttons in the
 * source view, stores each in the target's field, and attaches a debouncing click listener that
 * calls the matching click method on the target. unbind drops the references this object keeps.
 */
package com.cyrato.ammeter.tools.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;


public class LhGroupDeviceBottom_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can clear it. The click listeners capture the constructor parameter
     * instead.
     */
    private LhGroupDeviceBottom target;

    private View addDeviceView;
    private View addHouseView;
    private View searchView;

    public LhGroupDeviceBottom_ViewBinding(final LhGroupDeviceBottom target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and the text here names the
        // field and method in the error. castView fails in the same way if the view is not a
        // TextView.
        view = Utils.findRequiredView(source, R.id._tv_addDevice, "field '_tv_addDevice' and method '_tv_addDevice'");
        target._tv_addDevice = Utils.castView(view, R.id._tv_addDevice, "field '_tv_addDevice'", TextView.class);
        addDeviceView = view;
        // Butter Knife's DebouncingOnClickListener drops further clicks until its re-enable runs
        // on the next main-thread pass, so a quick double tap calls the target once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target._tv_addDevice();
            }
        });
        view = Utils.findRequiredView(source, R.id._tv_addHouse, "field '_tv_addHouse' and method '_tv_addHouse'");
        target._tv_addHouse = Utils.castView(view, R.id._tv_addHouse, "field '_tv_addHouse'", TextView.class);
        addHouseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target._tv_addHouse();
            }
        });
        view = Utils.findRequiredView(source, R.id._tv_search, "field '_tv_search' and method '_tv_search'");
        target._tv_search = Utils.castView(view, R.id._tv_search, "field '_tv_search'", TextView.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target._tv_search();
            }
        });
    }

    @Override
    public void unbind() {

        // After unbind the binding holds no views or target, but the click listeners stay on the
        // views.
        target = null;

        addDeviceView = null;
        addHouseView = null;
        searchView = null;
    }
}
