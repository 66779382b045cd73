/*
 * Connects the detail screen's layout to its fields and clicks. Four LinearItem views are looked
 * up by id and stored on the target, and four views get click listeners that all call
 * target.onClick, which tells them apart by view id. The password and valid-period items are both
 * stored and clickable, while the delete text and the send button are only clickable. The
 * ButterKnife lookup helpers fail if a required id is missing from the layout, and the debouncing
 * listener drops rapid repeat clicks.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

import rose.android.jlib.widget.LinearItem;

public class ATTLPassDetail_ViewBinding implements Unbinder {

    public ATTLPassDetail_ViewBinding(final ATTLPassDetail target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id._item_pass, "field '_item_pass' and method 'onClick'");
        target._item_pass = Utils.castView(view, R.id._item_pass, "field '_item_pass'", LinearItem.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target._item_passName = Utils.findRequiredViewAsType(source, R.id._item_passName, "field '_item_passName'", LinearItem.class);
        view = Utils.findRequiredView(source, R.id._item_passValidPeriod, "field '_item_passValidPeriod' and method 'onClick'");
        target._item_passValidPeriod = Utils.castView(view, R.id._item_passValidPeriod, "field '_item_passValidPeriod'", LinearItem.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target._item_passSendPerson = Utils.findRequiredViewAsType(source, R.id._item_passSendPerson, "field '_item_passSendPerson'", LinearItem.class);
        target._item_passSendTime = Utils.findRequiredViewAsType(source, R.id._item_passSendTime, "field '_item_passSendTime'", LinearItem.class);
        view = Utils.findRequiredView(source, R.id._tv_delete, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id._fab_passSend, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Leaves the fields and listeners in place; nothing is released here.
     */
    @Override
    public void unbind() {
    }
}
