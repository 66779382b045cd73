/*
 * Wires AMerchantInfo to its inflated layout: it assigns the three view fields the activity reads
 * and routes two button clicks to the activity's handler methods. findRequiredViewAsType and
 * findRequiredView throw if an id is missing or has the wrong type, so the layout must contain
 * every id used here. DebouncingOnClickListener drops clicks that arrive right after a handled
 * one, so a double tap does not start a request twice. unbind leaves the fields and listeners in
 * place.
 */
package com.cyrato.ammeter.bizz.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.cyrato.ammeter.R;

public class AMerchantInfo_ViewBinding implements Unbinder
{
    public AMerchantInfo_ViewBinding(final AMerchantInfo target, View source)
    {
        target._tiet_financialAccount = Utils.findRequiredViewAsType(source, R.id._tiet_financialAccount, "field '_tiet_financialAccount'", TextInputEditText.class);
        target._tv_financialAccount = Utils.findRequiredViewAsType(source, R.id._tv_financialAccount, "field '_tv_financialAccount'", TextView.class);
        target._tiet_bankcardNo = Utils.findRequiredViewAsType(source, R.id._tiet_bankcardNo, "field '_tiet_bankcardNo'", TextInputEditText.class);

        Utils.findRequiredView(source, R.id._bt_financialAccountCheck, "method '_bt_financialAccountCheck'")
                .setOnClickListener(new DebouncingOnClickListener()
                {
                    @Override
                    public void doClick(View v)
                    {
                        target._bt_financialAccountCheck();
                    }
                });

        Utils.findRequiredView(source, R.id._bt_bind2FinancialSystem, "method '_bt_bind2FinancialSystem'")
                .setOnClickListener(new DebouncingOnClickListener()
                {
                    @Override
                    public void doClick(View v)
                    {
                        target._bt_bind2FinancialSystem();
                    }
                });
    }

    @Override
    public void unbind()
    {
    }
}
