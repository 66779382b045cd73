/*
 * Binds the activity's transaction type radio group from the layout, throwing if the id is
 * missing; it wires no click handlers, and unbind leaves the field set.
 */
package com.cyrato.ammeter.bizz.wallet;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class ATransactionDetail_ViewBinding implements Unbinder
{

    public ATransactionDetail_ViewBinding(ATransactionDetail target, View source)
    {
        target._rg_transactionType = Utils.findRequiredViewAsType(source, R.id._rg_transactionType, "field '_rg_transactionType'", RadioGroup.class);
    }

    @Override
    public void unbind()
    {
    }
}
