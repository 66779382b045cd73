/*
 * Binds FWithdrawByBankCard's three input fields, balance text, email row and withdraw button from
 * the inflated layout. It routes button clicks through a debounced listener to _bt_withdraw.
 * unbind clears every field and the listener, and a second call throws IllegalStateException.
 */
package com.cyrato.ammeter.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FWithdrawByBankCard_ViewBinding implements Unbinder {
    private FWithdrawByBankCard target;

    private View withdrawView;

    public FWithdrawByBankCard_ViewBinding(final FWithdrawByBankCard target, View source) {
        this.target = target;

        View view;
        target.inputAccount = Utils.findRequiredViewAsType(source, R.id.input_account, "field 'inputAccount'", EditText.class);
        target.inputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'inputName'", EditText.class);
        target.inputBank = Utils.findRequiredViewAsType(source, R.id.input_bank, "field 'inputBank'", EditText.class);
        target.leaveMoney = Utils.findRequiredViewAsType(source, R.id.leave_money, "field 'leaveMoney'", TextView.class);
        target.emailWithdraw = Utils.findRequiredViewAsType(source, R.id.emailWithdraw, "field 'emailWithdraw'", TextView.class);
        // One view lookup serves both the button field and the click handler.
        view = Utils.findRequiredView(source, R.id._bt_withdraw, "field '_bt_withdraw' and method '_bt_withdraw'");
        target._bt_withdraw = Utils.castView(view, R.id._bt_withdraw, "field '_bt_withdraw'", Button.class);
        withdrawView = view;
        // DebouncingOnClickListener drops clicks that follow too soon after the last one, so rapid
        // taps do not send repeated withdrawals.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target._bt_withdraw();
            }
        });
    }

    @Override
    public void unbind() {
        FWithdrawByBankCard target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inputAccount = null;
        target.inputName = null;
        target.inputBank = null;
        target.leaveMoney = null;
        target.emailWithdraw = null;
        target._bt_withdraw = null;

        // Removing the listener drops its reference to the fragment after unbinding.
        withdrawView.setOnClickListener(null);
        withdrawView = null;
    }
}
