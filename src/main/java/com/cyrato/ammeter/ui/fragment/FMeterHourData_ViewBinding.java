/*
 * Binds FMeterHourData's views after the base binding has run. It looks up the time-select label,
 * stores it in the fragment's field, and sends clicks on that label and on the query button to the
 * fragment's matching methods. Both views are kept here along with their listeners.
 */
package com.cyrato.ammeter.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class FMeterHourData_ViewBinding extends FMeterChartRecordBase_ViewBinding {

    private FMeterHourData target;

    private View timeSelectView;
    private View queryView;

    public FMeterHourData_ViewBinding(final FMeterHourData target, View source) {
        super(target, source);

        this.target = target;

        View view = Utils.findRequiredView(source, R.id._tv_timeSelect, "field '_tv_timeSelect' and method '_tv_timeSelect'");
        target._tv_timeSelect = Utils.castView(view, R.id._tv_timeSelect, "field '_tv_timeSelect'", TextView.class);
        timeSelectView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one
        // tap opens one picker.
        timeSelectView.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View v) { target._tv_timeSelect(); }});

        // The query button is not stored on the fragment; only its click is bound.
        view = Utils.findRequiredView(source, R.id._tv_query, "method '_tv_query'");
        queryView = view;
        queryView.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View v) { target._tv_query(); }});
    }
}
