/*
 * Connects the IC card detail layout to ATTLICCardDetail. Five LinearItem rows go into the
 * activity's fields for onCreate to fill. The delete text view is routed to onClick through a
 * debouncing listener, so a quick double tap opens only one confirm dialog. A lookup throws if its
 * id is missing from the layout.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

import rose.android.jlib.widget.LinearItem;

public class ATTLICCardDetail_ViewBinding implements Unbinder {
    public ATTLICCardDetail_ViewBinding(final ATTLICCardDetail target, View source) {
        target._item_iccardNo = Utils.findRequiredViewAsType(source, R.id._item_iccardNo, "field '_item_iccardNo'", LinearItem.class);
        target._item_iccardName = Utils.findRequiredViewAsType(source, R.id._item_iccardName, "field '_item_iccardName'", LinearItem.class);
        target._item_iccardValidPeriod = Utils.findRequiredViewAsType(source, R.id._item_iccardValidPeriod, "field '_item_iccardValidPeriod'", LinearItem.class);
        target._item_theAdder = Utils.findRequiredViewAsType(source, R.id._item_theAdder, "field '_item_theAdder'", LinearItem.class);
        target._item_addTime = Utils.findRequiredViewAsType(source, R.id._item_addTime, "field '_item_addTime'", LinearItem.class);
        Utils.findRequiredView(source, R.id._tv_delete, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
