/*
 * Binds the address path label of ACityChoose, after the base constructor has bound the list
 * fields the class shares with other list screens.
 */
package com.cyrato.ammeter.ui.activity.house;

import android.view.View;
import android.widget.TextView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.ABaseRefreshRv_ViewBinding;

import butterknife.internal.Utils;

public class ACityChoose_ViewBinding extends ABaseRefreshRv_ViewBinding {

    private ACityChoose target;

    public ACityChoose_ViewBinding(ACityChoose target, View source) {
        super(target, source);
        this.target = target;
        target._tv_addressInfo = Utils.findRequiredViewAsType(source, R.id._tv_addressInfo, "field '_tv_addressInfo'",
                TextView.class);
    }
}
