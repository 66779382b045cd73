/*
 * Collects bank card details for a withdrawal and passes them to the callback inherited from
 * FBaseCallback, which does the withdrawal itself. When the view is created, it shows the
 * inherited scale as the available balance, wires the email dialog and pre-fills the card fields
 * from the saved account. The email row is refreshed on every onStart. After a successful email
 * update, the saved email is shown and the row is disabled.
 */
package com.cyrato.ammeter.ui.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.User;
import com.cyrato.ammeter.http.dto.WithdrawDTO;

import api.AmmeterApi;

import app.api2.ApiCallback;
import app.api2.HttpEngine;
import app.ammeter.util.UserSession;
import app.request2.AccountInfoBody;
import app.request2.PresentAccountRequest;

import java.math.BigDecimal;

import account.AccountInfo;

import rose.android.jlib.kit.data.Formater;

import app.util.time.ToastHandler;

import com.cyrato.ammeter.http.response.WithdrawResponse;

public class FWithdrawByBankCard extends FBaseCallback {
    @BindView(R.id.input_account) EditText inputAccount;
    @BindView(R.id.input_name) EditText inputName;
    @BindView(R.id.input_bank) EditText inputBank;
    @BindView(R.id.leave_money) TextView leaveMoney;
    @BindView(R.id.emailWithdraw) TextView emailWithdraw;
    @BindView(R.id._bt_withdraw) Button _bt_withdraw;

    @OnClick(R.id._bt_withdraw)
    public void _bt_withdraw() {
        // Emptiness is checked before isDigitsOnly because isDigitsOnly returns true for an empty
        // string.
        if (TextUtils.isEmpty(inputAccount.getText().toString())) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_withdrawAccountInfoIncomplete);
            return;
        }
        if (!TextUtils.isDigitsOnly(inputAccount.getText().toString())) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_wrongBankCardNo);
            return;
        }
        if (TextUtils.isEmpty(inputName.getText().toString())) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_withdrawAccountInfoIncomplete);
            return;
        }
        if (TextUtils.isEmpty(inputBank.getText().toString())) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_withdrawAccountInfoIncomplete);
            return;
        }

        // Without a callback the validated input is dropped silently.
        if (callback == null) return;
        WithdrawDTO dto = new WithdrawDTO();
        dto.setUserid(UserSession.getCurrentUser().UserId);
        // Payment type 0 is fixed for this bank-card form.
        dto.setPaytype(0);
        dto.setAccountid(inputAccount.getText().toString());
        dto.setAccountname(inputName.getText().toString());
        dto.setAccountbank(inputBank.getText().toString());
        callback.onWithdrawAction(dto, _bt_withdraw);
    }

    @Override
    public int sGetLayout() {
        return R.layout.f_withdraw_by_bankcard;
    }

    @Override
    public void onStart() {
        // Re-read on each start so an email changed elsewhere shows when the fragment returns.
        super.onStart();

        this.refreshEmail();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Rounded half-up to two decimals; for example a scale of 3.456 shows as 3.46元 and 5 as
        // 5.00元.
        leaveMoney.setText(new BigDecimal(this.scale).setScale(2, BigDecimal.ROUND_HALF_UP) + "元");

        this.bindEmailClick();

        this.loadBankAccount();
    }

    private void loadBankAccount() {
        HttpEngine.execute(new PresentAccountRequest(0), new ApiCallback<WithdrawResponse>() {
            @Override
            public void onSuccess(WithdrawResponse result) {
                super.onSuccess(result);
                // The fields are filled only when an account is returned; otherwise they keep what
                // the user typed.
                if (result.getData() != null) {
                    inputAccount.setText(result.getData().getAccountid());
                    inputName.setText(result.getData().getAccountname());
                    inputBank.setText(result.getData().getAccountbank());
                }
            }
        });
    }

    private void bindEmailClick() {
        this.emailWithdraw.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                View root = LayoutInflater.from(FWithdrawByBankCard.this.getContext()).inflate(R.layout.layout_input_email, null);
                final EditText email = (EditText) root.findViewById(R.id.email);

                new AlertDialog.Builder(FWithdrawByBankCard.this.getContext())
                    .setView(root)
                    .setNegativeButton(R.string.AM_cancel, null)
                    .setPositiveButton(R.string.AM_save, (DialogInterface dialog, int which) -> {
                        String s = email.getText().toString();
                        // AlertDialog buttons dismiss the dialog on click, so an invalid email
                        // closes it after the hint and must be entered again.
                        if (!Formater.isEmail(s)) {
                            ToastHandler.getInstance().showResourceToast(R.string.AM_invalidEmailInputHint);
                            return;
                        }

                        AccountInfoBody vilidator = new AccountInfoBody();
                        User user0 = UserSession.getCurrentUser();
                        vilidator.setUuid(user0.Uuid);
                        vilidator.setUserId(user0.UserId);
                        vilidator.setEmail(s);
                        // Only the success value is handled here; the result comes back through
                        // saveEmailAndRefresh.
                        AmmeterApi.currentInstance().updateUser(FWithdrawByBankCard.this.getActivity(), vilidator).subscribe(user1 -> saveEmailAndRefresh(user0, user1));
                    })
                    .show()
                ;
            }

            private void saveEmailAndRefresh(User user0, User user1) throws Throwable {
                ToastHandler.getInstance().showResourceToast(R.string.AM_saveSuccess);

                // 保存邮箱
                if (TextUtils.equals(user1.Uuid, AccountInfo.getUuid())) {
                    UserSession.login(user1, user0.getPass(), AccountInfo.current());
                } else {
                    UserSession.setUser(user1);
                }

                FWithdrawByBankCard.this.refreshEmail();
            }

        });
    }

    private void refreshEmail() {
        User user = UserSession.getCurrentUser();
        // With no email the row is blank and clickable so one can be added; once set it is shown
        // and disabled, so it cannot be changed here.
        if (TextUtils.isEmpty(user.getEmail())) {
            this.emailWithdraw.setText("");
            this.emailWithdraw.setEnabled(true);
        } else {
            this.emailWithdraw.setText(user.getEmail());
            this.emailWithdraw.setEnabled(false);
        }
    }
}
