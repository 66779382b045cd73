/*
 * Lets the base binding bind the shared list views, then binds the bill-type tab container that
 * ANationalBill uses for its tab switch.
 */
package com.cyrato.ammeter.ui.activity.house;

import android.view.View;
import android.view.ViewGroup;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.ABaseRefreshRv_ViewBinding;

import butterknife.internal.Utils;

public class ANationalBill_ViewBinding extends ABaseRefreshRv_ViewBinding {
    private ANationalBill target16;

    public ANationalBill_ViewBinding(ANationalBill target, View source) {
        super(target, source);
        this.target16 = target;
        target._l_nationalBillType = Utils.findRequiredViewAsType(source, R.id._l_nationalBillType, "field '_l_nationalBillType'", ViewGroup.class);
    }
}
