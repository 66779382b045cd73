package com.cyrato.ammeter.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import w0.b_2;
import w0.d_2;

/**
 * Wires the form fields, the balance and email views, and the withdraw button.
 */
public class FWithdrawByBankCard_ViewBinding implements Unbinder {
    private FWithdrawByBankCard target;

    private View withdrawView;

    public FWithdrawByBankCard_ViewBinding(final FWithdrawByBankCard target, View source) {
        this.target = target;

        View view;
        target.inputAccount = d_2.e(source, R.id.input_account, "field 'inputAccount'", EditText.class);
        target.inputName = d_2.e(source, R.id.input_name, "field 'inputName'", EditText.class);
        target.inputBank = d_2.e(source, R.id.input_bank, "field 'inputBank'", EditText.class);
        target.leaveMoney = d_2.e(source, R.id.leave_money, "field 'leaveMoney'", TextView.class);
        target.emailWithdraw = d_2.e(source, R.id.emailWithdraw, "field 'emailWithdraw'", TextView.class);
        // The withdraw button is looked up once and used both as a typed field and as the click
        // target kept in withdrawView.
        view = d_2.d(source, R.id._bt_withdraw, "field '_bt_withdraw' and method '_bt_withdraw'");
        target._bt_withdraw = d_2.c(view, R.id._bt_withdraw, "field '_bt_withdraw'", Button.class);
        withdrawView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View p0) {
                target._bt_withdraw();
            }
        });
    }
}
