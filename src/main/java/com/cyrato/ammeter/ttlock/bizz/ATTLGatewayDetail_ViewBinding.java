/*
 * Connects the gateway detail layout to ATTLGatewayDetail. Once the base class has bound its own
 * views, the three LinearItem rows go into the activity's fields. Two clickable views are routed
 * to the single onClick, which tells them apart by view id. A lookup throws if its id is missing
 * from the layout.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.ABaseRefresh_ViewBinding;

import rose.android.jlib.widget.LinearItem;

public class ATTLGatewayDetail_ViewBinding extends ABaseRefresh_ViewBinding {

    public ATTLGatewayDetail_ViewBinding(final ATTLGatewayDetail target, View source) {
        super(target, source);
        target._item_name = Utils.findRequiredViewAsType(source, R.id._item_name, "field '_item_name'", LinearItem.class);
        target._item_status = Utils.findRequiredViewAsType(source, R.id._item_status, "field '_item_status'", LinearItem.class);
        target._item_wifi = Utils.findRequiredViewAsType(source, R.id._item_wifi, "field '_item_wifi'", LinearItem.class);
        View view = Utils.findRequiredView(source, R.id._tv_delete, "method 'onClick'");
        // The debouncing listener drops repeat clicks that come in during the same main-thread
        // pass, so a double tap opens only one confirm dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id._item_belongsLocks, "method 'onClick'");
        // The lock-list row shares onClick with the delete button; the switch on view id picks the
        // branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }
}
