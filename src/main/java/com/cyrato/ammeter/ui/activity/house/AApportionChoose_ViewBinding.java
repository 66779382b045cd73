/*
 * Connects an AApportionChoose to its inflated layout. It assigns the list and empty-hint views to
 * the activity's fields and sends clicks on both the cancel and OK buttons to its single onClick,
 * which tells them apart by view id. unbind detaches the listeners and nulls every reference.
 */
package com.cyrato.ammeter.ui.activity.house;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AApportionChoose_ViewBinding implements Unbinder {
    private AApportionChoose target;
    private View cancelView;
    private View okView;
    public AApportionChoose_ViewBinding(AApportionChoose target, View source) {
        this.target = target;
        target._rv_ = Utils.findRequiredViewAsType(source, R.id._rv_, "field '_rv_'", RecyclerView.class);
        target._v_empty = Utils.findRequiredViewAsType(source, R.id._v_empty, "field '_v_empty'",
                TextView.class);
        cancelView = Utils.findRequiredView(source, R.id._bt_cancel, "method 'onClick'");
        // The debouncing listener ignores repeat taps in quick succession, so one double tap runs
        // onClick only once.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        okView = Utils.findRequiredView(source, R.id._bt_ok, "method 'onClick'");
        okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        AApportionChoose target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._rv_ = null;
        target._v_empty = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
