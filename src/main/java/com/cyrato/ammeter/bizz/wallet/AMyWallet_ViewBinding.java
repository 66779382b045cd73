/*
 * Connects AMyWallet to its layout. The two balance text views become fields, and the service
 * charge text and the withdraw button become both fields and click targets routed to the methods
 * of the same name. The button's field is _bt_opt but its layout id is _bt_withdraw, so renaming
 * either side must keep that pairing. Each clickable view is fetched once and then cast, so one
 * lookup serves both its field and its listener. unbind leaves everything bound.
 */
package com.cyrato.ammeter.bizz.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class AMyWallet_ViewBinding implements Unbinder
{
    public AMyWallet_ViewBinding(final AMyWallet target, View source)
    {
        target._tv_withdrawFreeMoney = Utils.findRequiredViewAsType(source, R.id._tv_withdrawFreeMoney, "field '_tv_withdrawFreeMoney'", TextView.class);
        target._tv_accountRemainMoney = Utils.findRequiredViewAsType(source, R.id._tv_accountRemainMoney, "field '_tv_accountRemainMoney'", TextView.class);

        View view = Utils.findRequiredView(source, R.id._tv_serviceCharge, "field '_tv_serviceCharge' and method '_tv_serviceCharge'");
        target._tv_serviceCharge = Utils.castView(view, R.id._tv_serviceCharge, "field '_tv_serviceCharge'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(View v)
            {
                target._tv_serviceCharge();
            }
        });

        view = Utils.findRequiredView(source, R.id._bt_withdraw, "field '_bt_opt' and method '_bt_opt'");
        target._bt_opt = Utils.castView(view, R.id._bt_withdraw, "field '_bt_opt'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(View v)
            {
                target._bt_opt();
            }
        });
    }

    @Override
    public void unbind()
    {
    }
}
