/*
 * Connects FCollectorDetail to its layout. The constructor looks up six required views into the
 * fragment's fields and sends clicks on the concentrator glimpse, the node glimpse and the rename
 * icon to the fragment's onClick. The clickable views are kept in fields so that unbind can remove
 * their listeners as well as clear the fragment's fields.
 */
package com.cyrato.ammeter.bizz.collector;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class FCollectorDetail_ViewBinding implements Unbinder {
    private FCollectorDetail target;

    private View view_tv_hostConGlimpse;

    private View view_tv_hostNodeGlimpse;

    private View view_iv_deviceName;

    /**
     * Every lookup is required, so a layout that lacks any of these ids fails here instead of
     * leaving a null field; the quoted text names the field or method in that failure message.
     */
    public FCollectorDetail_ViewBinding(FCollectorDetail target, View view) {
        this.target = target;
        target._tv_deviceName = Utils.findRequiredViewAsType(view, R.id._tv_deviceName, "field '_tv_deviceName'", TextView.class);
        target._tv_houseState = Utils.findRequiredViewAsType(view, R.id._tv_houseState, "field '_tv_houseState'", TextView.class);
        target._l_hostCon = Utils.findRequiredViewAsType(view, R.id._l_hostCon, "field '_l_hostCon'", LinearLayout.class);
        target._tv_hostCon = Utils.findRequiredViewAsType(view, R.id._tv_hostCon, "field '_tv_hostCon'", TextView.class);
        target._l_hostNode = Utils.findRequiredViewAsType(view, R.id._l_hostNode, "field '_l_hostNode'", LinearLayout.class);
        target._tv_hostNode = Utils.findRequiredViewAsType(view, R.id._tv_hostNode, "field '_tv_hostNode'", TextView.class);
        (view_tv_hostConGlimpse = Utils.findRequiredView(view, R.id._tv_hostConGlimpse, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        (view_tv_hostNodeGlimpse = Utils.findRequiredView(view, R.id._tv_hostNodeGlimpse, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        (view_iv_deviceName = Utils.findRequiredView(view, R.id._iv_deviceName, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * unbind clears the fields and listeners so the old views can be released.
     */
    @Override public void unbind() {
        FCollectorDetail target = this.target;
        // A second call to unbind returns here because the first call cleared target, so the
        // listener removal below runs at most once.
        if (target == null) return;
        this.target = null;

        target._tv_deviceName = null;
        target._tv_houseState = null;
        target._l_hostCon = null;
        target._tv_hostCon = null;
        target._l_hostNode = null;
        target._tv_hostNode = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // hold listeners that point back to the fragment.
        view_tv_hostConGlimpse.setOnClickListener(null);
        view_tv_hostConGlimpse = null;
        view_tv_hostNodeGlimpse.setOnClickListener(null);
        view_tv_hostNodeGlimpse = null;
        view_iv_deviceName.setOnClickListener(null);
        view_iv_deviceName = null;
    }
}
