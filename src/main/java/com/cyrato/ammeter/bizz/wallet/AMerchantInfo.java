/*
 * Screen for looking up a financial account and binding a bank card to it, showing the account
 * details as formatted HTML in one text view. When the saved user already has a merchant bound,
 * onCreate prefills the account, runs a lookup at once and opens a confirm dialog that lets the
 * user clear it. The two button handlers validate their fields, send requests through API_REQUEST,
 * and update the view or the session from the result.
 */
package com.cyrato.ammeter.bizz.wallet;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.User;
import com.cyrato.ammeter.http.dto.FinancialAccountDto;

import api.AmmeterApi;

import app.ammeter.util.UserSession;
import app.helpers.TextViewHelper;
import app.ui.TopBarActivity;

import rose.android.jlib.widget.dialog.DialogPool;

public class AMerchantInfo extends TopBarActivity
{
    TextInputEditText _tiet_financialAccount;
    TextView _tv_financialAccount;
    TextInputEditText _tiet_bankcardNo;

    /**
     * Looks up the entered account; an empty field stops here. The filter always returns true, so
     * each response passes on after the view is updated. Code 0 with data shows the details, and
     * code 0 without data shows an error line. Any other code toasts the server message and shows
     * an empty template.
     */
    public void _bt_financialAccountCheck()
    {
        if (!TextViewHelper.checkNotEmpty(_tiet_financialAccount, R.string.AM_financialAccount))
            return;

        final String financialAccount = _tiet_financialAccount.getText().toString();
        API_REQUEST(
                AmmeterApi.currentInstance().queryFinancialAccount(this, financialAccount).filter(u -> {
                    if (u.Code == 0) {
                        final FinancialAccountDto dto = u.Data;
                        if (dto == null) {
                            _tv_financialAccount.setText(R.string.AM_financialAccountInfoError);
                        }
                        else {
                            showAccountInfo(dto);
                        }
                    }
                    else {
                        DialogPool.Toast(this, u.Message);
                        showAccountInfo(null);
                    }
                    return true;
                })
        );
    }

    public void _bt_bind2FinancialSystem()
    {
        // The bank card is validated before the account, so with both empty it is the card field
        // that gets reported.
        if (!TextViewHelper.checkNotEmpty(_tiet_bankcardNo, R.string.AM_bankcardNo))
            return;

        if (!TextViewHelper.checkNotEmpty(_tiet_financialAccount, R.string.AM_financialAccount))
            return;

        final String financialAccount = _tiet_financialAccount.getText().toString();
        final String bankcardNo = _tiet_bankcardNo.getText().toString();
        API_REQUEST(
                AmmeterApi.currentInstance().bindBankCard(this, financialAccount, bankcardNo).filter(u -> {
                    _bt_financialAccountCheck();
                    UserSession.setMerchant(financialAccount, bankcardNo);
                    DialogPool.Toast(this, R.string.AM_bind2FinancialSystemSuccess,
                            (d, w) -> finish()
                    );
                    return true;
                })
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_merchant_info);
        final User user = UserSession.getSavedUser();
        // A saved user with a MerchantId counts as already bound, and MerchantUserId is what fills
        // the account field.
        if (user == null || TextUtils.isEmpty(user.MerchantId)) {
            showAccountInfo(null);
        }
        else {
            _tiet_financialAccount.setText(user.MerchantUserId);
            _bt_financialAccountCheck();
            DialogPool.Confirm(this,
                    getString(R.string.AM_financialAccountHasBindToast, user.MerchantUserId),
                    (d, w) -> {
                        _tiet_financialAccount.setText("");
                        showAccountInfo(null);
                    });
        }
    }

    private void showAccountInfo(FinancialAccountDto dto)
    {
        // A null dto is replaced by an empty FinancialAccountDto so the six template arguments can
        // still be read from it.
        if (dto == null)
            dto = new FinancialAccountDto();
        final String html = getString(R.string.AM_financialAccountInfo,
                dto.MerchantName, dto.ContactMobile, dto.ContactName, dto.Address, dto.BankCardNo, dto.BankCertName);
        _tv_financialAccount.setText(Html.fromHtml(html));
    }
}
