package com.cyrato.ammeter.bizz.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.WithdrawDTO;
import com.cyrato.ammeter.http.response.WithdrawResponse;
import com.cyrato.ammeter.ui._interface_.WithdrawActionListener;
import com.cyrato.ammeter.ui.fragment.FWithdrawByBankCard;

import app.api2.HttpEngine;
import app.api2.LoadingCallback;
import app.request2.WithdrawRequest;
import app.ui.TopBarActivity;

/**
 * Withdraw screen of app versions up to 46: the withdraw way is picked in _rg_withdrawWay and its
 * form is shown below. The bank card form (FWithdrawByBankCard) is the only way in the app; its
 * request comes back through onWithdrawAction and is posted as a WithdrawRequest.
 */
public class AWithdraw extends TopBarActivity implements WithdrawActionListener
{
    private static final int REQ_CODE = 105;

    public static boolean isWithdrawOk(int rqc, int rsc) { return REQ_CODE == rqc && Activity.RESULT_OK == rsc; }

    /**
     * balance is the withdrawable money shown on the form.
     */
    public static void start(Activity context, float balance)
    {
        Intent it = new Intent(context, AWithdraw.class);
        it.putExtra("balance", balance);
        context.startActivityForResult(it, REQ_CODE);
    }

    RadioGroup _rg_withdrawWay;

    private float balance;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_withdraw);

        balance = getIntent().getFloatExtra("balance", 0);
        _rg_withdrawWay.setOnCheckedChangeListener(this::onWayChecked);
        _rg_withdrawWay.check(R.id._rb_withdrawByBankCard);
    }

    private void onWayChecked(RadioGroup group, int checkedId)
    {
        if (checkedId == R.id._rb_withdrawByBankCard) {
            FWithdrawByBankCard fragment = new FWithdrawByBankCard();
            fragment.setScale2(balance);
            fragment.setCallback(this);
            getSupportFragmentManager().beginTransaction().replace(R.id._fra_container, fragment).commit();
        }
    }

    /**
     * The button stays disabled while the request runs. Success returns RESULT_OK so that
     * AMyWallet reloads the balance.
     */
    @Override
    public void onWithdrawAction(WithdrawDTO withdraw, Button btn)
    {
        btn.setEnabled(false);
        HttpEngine.execute(WithdrawRequest.forWithdraw(withdraw), new LoadingCallback<WithdrawResponse>(this) {
            @Override
            public void onSuccess(WithdrawResponse response) {
                super.onSuccess(response);
                Toast.makeText(AWithdraw.this, R.string.AM_withdrawRequestSubmitted, Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                btn.setEnabled(true);
            }
        });
    }
}
