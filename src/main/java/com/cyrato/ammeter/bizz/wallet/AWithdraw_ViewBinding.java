/*
 * Binds the withdrawal-way RadioGroup of an AWithdraw into its _rg_withdrawWay field and nulls it
 * on unbind. A second unbind throws IllegalStateException because target is cleared first.
 */
package com.cyrato.ammeter.bizz.wallet;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class AWithdraw_ViewBinding implements Unbinder
{
    private AWithdraw target;

    public AWithdraw_ViewBinding(AWithdraw target, View source)
    {
        this.target = target;
        // Throws if the layout lacks _rg_withdrawWay or if that view is not a RadioGroup.
        target._rg_withdrawWay = Utils.findRequiredViewAsType(source, R.id._rg_withdrawWay, "field '_rg_withdrawWay'", RadioGroup.class);
    }

    @Override
    public void unbind()
    {
        AWithdraw target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._rg_withdrawWay = null;
    }
}
