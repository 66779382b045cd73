package com.cyrato.ammeter.bizz.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.api.holder.WithdrawStub;
import com.cyrato.ammeter.http.dto.WithdrawInfoDto;

import api.AmmeterApi;

import app.helpers.DisplayFormats;
import app.helpers.TextViewHelper;

/**
 * Withdraw request (app versions above 46): the approved bank account is shown read-only, the user
 * enters the amount and may choose an urgent transfer and whether the service fee is deducted from
 * the amount. AMyWallet opens it only when the withdraw info is approved.
 */
public class AWithdraw2 extends AWithdrawBase
{
    private static final int REQ_CODE = 106;

    public static boolean isWithdrawOk(int rqc, int rsc) { return REQ_CODE == rqc && Activity.RESULT_OK == rsc; }

    /**
     * balance is the withdrawable money, frozenServiceFee the service fee currently frozen.
     */
    public static void start(Activity context, float balance, float frozenServiceFee)
    {
        Intent it = new Intent(context, AWithdraw2.class);
        it.putExtra("balance", balance);
        it.putExtra("frozenServiceFee", frozenServiceFee);
        context.startActivityForResult(it, REQ_CODE);
    }

    TextView _tv_withdrawBalance;
    EditText _et_withdrawMoney;
    CheckBox _cb_urgentWithdraw;
    CheckBox _cb_serviceFeeDeduct;

    private float balance;
    private WithdrawInfoDto withdrawInfo;

    @Override
    protected void fillInfo(WithdrawInfoDto info)
    {
        super.fillInfo(info);
        withdrawInfo = info;
        // The account is the approved one; only the amount and the options are entered here.
        setFieldsEnabled(false);
        _cb_urgentWithdraw.setText(getString(R.string.AM_withdrawUrgentF, info.UrgentMoney));
        _cb_serviceFeeDeduct.setText(getString(R.string.AM_withdrawServiceFeeDeductF, info.getServiceChargeRatio() * 100));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_withdraw2);

        balance = getIntent().getFloatExtra("balance", 0);
        float frozenServiceFee = getIntent().getFloatExtra("frozenServiceFee", 0);
        _tv_withdrawBalance.setText(DisplayFormats.toScale2(balance).toString());
        if (frozenServiceFee > 0) {
            _tv_status.setText(getString(R.string.AM_frozenServiceFeeAmountF, frozenServiceFee));
        }

        refreshLoader.refresh();
    }

    public void _bt_confirm()
    {
        if (withdrawInfo == null)
            return;
        if (!TextViewHelper.validateRequired(_et_withdrawMoney))
            return;

        float money;
        try {
            money = Float.parseFloat(_et_withdrawMoney.getText().toString());
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (money <= 0 || money > balance) {
            Toast.makeText(this, R.string.AM_withdrawMoneyInvalid, Toast.LENGTH_SHORT).show();
            return;
        }

        WithdrawStub stub = new WithdrawStub(withdrawInfo.Accountid, withdrawInfo.Accountname, withdrawInfo.Accountbank,
                withdrawInfo.Accountbranch, withdrawInfo.Accountcity, money,
                _cb_urgentWithdraw.isChecked() ? withdrawInfo.UrgentMoney : 0, _cb_serviceFeeDeduct.isChecked());
        API_REQUEST(AmmeterApi.currentInstance().createAccount(this, stub.body()).filter(this::onWithdrawDone));
    }

    private boolean onWithdrawDone(WithdrawInfoDto result) throws Throwable
    {
        // AMyWallet reloads the balances and the request status on this result.
        setResult(RESULT_OK);
        finish();
        return true;
    }
}
