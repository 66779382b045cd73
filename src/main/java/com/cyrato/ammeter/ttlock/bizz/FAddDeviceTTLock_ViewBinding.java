/*
 * Binds four views of FAddDeviceTTLock by id and routes taps. A tap on _tv_conChoose calls the
 * method of the same name, and a tap on _fab_scan calls _fab_scan(). unbind sets the four view
 * fields to null.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cyrato.ammeter.R;

public class FAddDeviceTTLock_ViewBinding  implements Unbinder {
    /**
     * target is never cleared, so calling unbind again just nulls the same fields.
     */
    private FAddDeviceTTLock target;

    public FAddDeviceTTLock_ViewBinding(FAddDeviceTTLock target, View source) {
        this.target = target;
        View view;
        // One lookup serves both the field and the click listener, as the description text states.
        view = Utils.findRequiredView(source, R.id._tv_conChoose, "field '_tv_conChoose' and method '_tv_conChoose'");
        target._tv_conChoose = Utils.castView(view, R.id._tv_conChoose, "field '_tv_conChoose'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target._tv_conChoose();
            }
        });
        target._tv_deviceTitle = Utils.findRequiredViewAsType(source, R.id._tv_deviceTitle, "field '_tv_deviceTitle'", TextView.class);
        target._rv_ttlocks = Utils.findRequiredViewAsType(source, R.id._rv_ttlocks, "field '_rv_ttlocks'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id._fab_scan, "field '_fab_scan' and method '_fab_scan'");
        target._fab_scan = Utils.castView(view, R.id._fab_scan, "field '_fab_scan'", FloatingActionButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target._fab_scan();
            }
        });
    }

    @Override
    public void unbind() {
        // Only the fields are cleared; the click listeners stay on the views and still refer to
        // target.
        target._tv_conChoose = null;
        target._tv_deviceTitle = null;
        target._rv_ttlocks = null;
        target._fab_scan = null;
    }
}
