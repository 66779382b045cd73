/*
 * Binds ACostList's two date views and its query button after the base binding has run. It assigns
 * the two text fields and sends clicks on all three views to the activity's onClick. Every
 * listener is a debouncing one, so rapid repeated taps are collapsed. castParam casts the clicked
 * view to TextView, so the query view must be a TextView in the layout or its click fails.
 */
package com.cyrato.ammeter.bizz;

import android.view.View;
import android.widget.TextView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.ABaseRefreshRv_ViewBinding;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;


public class ACostList_ViewBinding
extends ABaseRefreshRv_ViewBinding {

    private ACostList target;

    private View dateStartView;
    private View dateEndView;
    private View queryView;

    public ACostList_ViewBinding(final ACostList target, View source) {
        // The base binding runs first, so fields declared by the parent class are bound before
        // these.
        super(target, source);

        this.target = target;

        // findRequiredView throws if the id is missing. The description string names the field and
        // method for that error message.
        View startView = Utils.findRequiredView(source, R.id._tv_dateStart, "field '_tv_dateStart' and method 'onClick'");
        target._tv_dateStart = Utils.castView(startView, R.id._tv_dateStart, "field '_tv_dateStart'", TextView.class);
        dateStartView = startView;
        dateStartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(Utils.castParam(view, "doClick", 0, "onClick", 0, TextView.class));
            }
        });

        View endView = Utils.findRequiredView(source, R.id._tv_dateEnd, "field '_tv_dateEnd' and method 'onClick'");
        target._tv_dateEnd = Utils.castView(endView, R.id._tv_dateEnd, "field '_tv_dateEnd'", TextView.class);
        dateEndView = endView;
        dateEndView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(Utils.castParam(view, "doClick", 0, "onClick", 0, TextView.class));
            }
        });

        View queryButton = Utils.findRequiredView(source, R.id._tv_query, "method 'onClick'");
        queryView = queryButton;
        // The query view is not assigned to any activity field; it only gets the click listener.
        queryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(Utils.castParam(view, "doClick", 0, "onClick", 0, TextView.class));
            }
        });

    }

}
