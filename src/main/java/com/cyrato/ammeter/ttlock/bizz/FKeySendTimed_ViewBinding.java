/*
 * Extends the base key-send binding. It lets the base constructor bind the shared views first,
 * then binds the two time items and sends their taps to _item_startTime and _item_endTime.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

import rose.android.jlib.widget.LinearItem;

public class FKeySendTimed_ViewBinding extends FKeySendBase_ViewBinding{
    public FKeySendTimed_ViewBinding(FKeySendTimed target, View source) {
        // Runs first so the base fields and listeners are in place before the time items are
        // bound.
        super(target, source);

        View view;
        view = Utils.findRequiredView(source, R.id._item_startTime, "field '_item_startTime' and method '_item_startTime'");
        target._item_startTime = Utils.castView(view, R.id._item_startTime, "field '_item_startTime'", LinearItem.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target._item_startTime();
            }
        });
        view = Utils.findRequiredView(source, R.id._item_endTime, "field '_item_endTime' and method '_item_endTime'");
        target._item_endTime = Utils.castView(view, R.id._item_endTime, "field '_item_endTime'", LinearItem.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target._item_endTime();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
