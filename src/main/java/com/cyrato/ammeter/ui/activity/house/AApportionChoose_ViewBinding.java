package com.cyrato.ammeter.ui.activity.house;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import w0.b_2;
import w0.d_2;

/**
 * Looks up the list and empty-hint views by id. Both buttons go to onClick, which tells them apart
 * by view id.
 */
public class AApportionChoose_ViewBinding implements Unbinder {
    private AApportionChoose target;
    private View cancelView;
    private View okView;
    public AApportionChoose_ViewBinding(AApportionChoose target, View source) {
        this.target = target;
        target._rv_ = d_2.e(source, R.id._rv_, "field '_rv_'", RecyclerView.class);
        target._v_empty = d_2.e(source, R.id._v_empty, "field '_v_empty'",
                TextView.class);
        // The button views are held in fields alongside the target.
        cancelView = d_2.d(source, R.id._bt_cancel, "method 'onClick'");
        cancelView.setOnClickListener(new b_2() {
            @Override
            public void b(View clickedView) {
                target.onClick(clickedView);
            }
        });
        okView = d_2.d(source, R.id._bt_ok, "method 'onClick'");
        okView.setOnClickListener(new b_2() {
            @Override
            public void b(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }
}
