/*
 * Connects the IC card add layout to ATTLICCardAdd. It stores the name field, the permanent
 * switch, the two date rows and the date panel in the activity's fields. It also routes the switch
 * and three clickable views to their handler methods. A lookup throws if its id is missing, and
 * castView also throws if the view has the wrong type.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

import rose.android.jlib.widget.LinearItem;

public class ATTLICCardAdd_ViewBinding implements Unbinder {
    public ATTLICCardAdd_ViewBinding(final ATTLICCardAdd target, View source) {
        target._et_iccardName = Utils.findRequiredViewAsType(source, R.id._et_iccardName, "field '_et_iccardName'", EditText.class);
        View view = Utils.findRequiredView(source, R.id._st_iccardPermanent, "field '_st_iccardPermanent' and method '_st_iccardPermanent'");
        target._st_iccardPermanent = Utils.castView(view, R.id._st_iccardPermanent, "field '_st_iccardPermanent'", Switch.class);
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target._st_iccardPermanent(checked);
            }
        });
        view = Utils.findRequiredView(source, R.id._item_validTime, "field '_item_validTime' and method '_item_validTime'");
        target._item_validTime = Utils.castView(view, R.id._item_validTime, "field '_item_validTime'", LinearItem.class);
        // The debouncing listener keeps a quick double tap from opening two date pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target._item_validTime();
            }
        });
        // The invalid-time row is wired to _item_endTime, which sets invalidTimeMillis. The field
        // and the handler have different names but cover the same end time.
        view = Utils.findRequiredView(source, R.id._item_invalidTime, "field '_item_invalidTime' and method '_item_endTime'");
        target._item_invalidTime = Utils.castView(view, R.id._item_invalidTime, "field '_item_invalidTime'", LinearItem.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target._item_endTime();
            }
        });
        target._l_dateSelect = Utils.findRequiredViewAsType(source, R.id._l_dateSelect, "field '_l_dateSelect'", LinearLayout.class);
        // The confirm button gets no field; only its click is bound.
        Utils.findRequiredView(source, R.id._tv_confirm, "method '_tv_confirm'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target._tv_confirm();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
