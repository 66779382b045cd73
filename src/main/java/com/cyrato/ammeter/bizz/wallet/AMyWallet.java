/*
 * Wallet screen that shows the account balances and a single action button whose text and tag
 * follow the server's withdrawal state. loadOverage, loadWithdrawInfo and
 * loadWithdrawRequestStatus each wrap an AmmeterApi query and update views and fields as a side
 * effect. onCreate chains all three, and onActivityResult reruns a subset after a child screen
 * returns. _bt_opt() switches on the tag these loaders set, so the click only acts once they have
 * run, and the balances kept in fields are passed on to the withdrawal screens.
 */
package com.cyrato.ammeter.bizz.wallet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.OverageDTO;
import com.cyrato.ammeter.http.dto.WithdrawInfoDto;
import com.cyrato.ammeter.wxapi.WXEntryActivity;

import ammeter.enums.ServiceFeeStatus;

import api.AmmeterApi;
import api.ApiResult;

import app.ammeter.util.UserSession;
import app.helpers.DisplayFormats;
import app.ui.TopBarActivity;

import io.reactivex.rxjava3.core.Observable;

import rose.android.jlib.kit.AppHelper;
import rose.android.jlib.kit.AppInfo;
import rose.android.jlib.widget.dialog.DLoading;
import rose.android.jlib.widget.dialog.DialogHelper;
import rose.android.jlib.widget.dialog.DialogPool;

public class AMyWallet extends TopBarActivity
{
    TextView _tv_withdrawFreeMoney;
    TextView _tv_accountRemainMoney;
    Button _bt_opt;
    TextView _tv_serviceCharge;

    public void _tv_serviceCharge()
    {
        // The service fee screen's mode comes from freezeServiceFeeMoney as last loaded. Any
        // positive amount opens it as FROZEN, while 0, including the default before loadOverage
        // has emitted, opens it as CHARGE_PENDING.
        DialogPool.Confirm(this,
                new Object[]{"", R.string.AT_gotoServiceChargeConfirm},
                (d, w) ->
                        WXEntryActivity.launchServiceCharge(this, freezeServiceFeeMoney > 0 ? ServiceFeeStatus.FROZEN : ServiceFeeStatus.CHARGE_PENDING));
    }

    /**
     * Amounts copied from the last overage response; waitMoney and freezeServiceFeeMoney are
     * handed to the withdrawal screens.
     */
    private float waitMoney;
    private float paymentMoney;
    private float freezeServiceFeeMoney;

    public void _bt_opt()
    {
        // Above version code 46 the action depends on the tag; at 46 or below a click always opens
        // AWithdraw with waitMoney.
        if (AppInfo.getVersionCode(this) > 46)
        {
            // A null tag, as left when no loadWithdrawInfo branch matched, makes the click do
            // nothing.
            if (_bt_opt.getTag() == null)
                return;

            // Tag 192 opens AWithdraw2 with the balances, 193 shows a message-only dialog, and 194
            // opens AWithdrawInfo without info; any other tag is ignored.
            switch ((int) _bt_opt.getTag())
            {
                case 192:
                    AWithdraw2.start(this, waitMoney, freezeServiceFeeMoney);
                    break;
                case 193:
                    //申请提现审核中
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setPositiveButton(R.string.AM_confirm, null);
                    builder.setCancelable(false);
                    builder.setMessage(R.string.AM_withdrawRequestCheckingToast);
                    DialogHelper.BtnCenter(builder.create()).show();
                    break;
                case 194:
                    AWithdrawInfo.startWithoutInfo(this);
                    break;
            }
        }
        else
        {
            AWithdraw.start(this, waitMoney);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A result code of 177 only refreshes the withdraw info and button. It is checked before
        // the withdraw checks, so it wins whatever the request code is.
        if (resultCode == 177)
        {
            loadWithdrawInfo(this).subscribe();
        }
        // 提现APPLY
        else if (AWithdraw2.isWithdrawOk(requestCode, resultCode))
        {
            // After a successful AWithdraw2 result, the balances and the request status reload
            // under one loading dialog. loadWithdrawInfo is skipped, so the tag stays as it was
            // unless the request is now under review, in which case it becomes 193.
            DLoading loading = DLoading.show(this);
            loadOverage(null)
                    .flatMap(x -> loadWithdrawRequestStatus(null)
                    ).doFinally(loading::dismiss).subscribe();
        }
        else if (AWithdraw.isWithdrawOk(requestCode, resultCode)) {
            loadOverage(this).subscribe();
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_mywallet);

        // The service charge entry is shown only when the session has a service fee date.
        _tv_serviceCharge.setVisibility(UserSession.hasServiceFeeDate() ? View.VISIBLE : View.GONE);

        // The loads run in sequence in one chain, so the loading dialog closes once, in doFinally.
        // loadWithdrawInfo filters out every result whose tag is not 192, so
        // loadWithdrawRequestStatus runs only when withdrawal is allowed. For example, tag 194
        // ends the chain there and the button keeps its 194 text.
        DLoading loading = DLoading.show(this);
        // 账户余额
        API_REQUEST(
                Observable.just("__")
                        .flatMap(x -> loadOverage(null)
                        ).flatMap(x -> loadWithdrawInfo(null)
                        ).flatMap(x -> loadWithdrawRequestStatus(null)
                        ).doFinally(loading::dismiss)
        );
    }

    @SuppressLint("SetTextI18n")
    private Observable<OverageDTO> loadOverage(Activity context)
    {
        // Emits the overage unchanged after storing the three amounts and writing both balances to
        // the views with two decimal places; the service charge text shows the frozen amount only
        // when it is positive.
        return AmmeterApi.currentInstance().queryOverage(context).map(overage -> {
            paymentMoney = overage.getPaymentmoney();
            waitMoney = overage.getWaitmoney();
            freezeServiceFeeMoney = overage.freezeservicefeemoney;
            if (freezeServiceFeeMoney > 0) {
                _tv_serviceCharge.setText(getString(R.string.AM_frozenServiceFeeAmountF, freezeServiceFeeMoney));
            }
            else {
                _tv_serviceCharge.setText(R.string.AM_serviceFeeCharge);
            }
            _tv_accountRemainMoney.setText(DisplayFormats.toScale2(waitMoney).toString());
            _tv_withdrawFreeMoney.setText(DisplayFormats.toScale2(paymentMoney).toString());

            return overage;
        });
    }

    private Observable<ApiResult<WithdrawInfoDto>> loadWithdrawInfo(Activity context)
    {
        // Resets the button to plain withdraw with no tag, then applies the first matching case.
        // Info under review, info rejected and code 1 all give tag 194; any other code 0 response
        // with data gives 192. Every other response leaves the tag null, and only tag 192 is
        // passed downstream.
        return AmmeterApi.currentInstance().queryWithdrawInfo(context).filter(u -> {
            WithdrawInfoDto withdrawInfo = u.Data;
            _bt_opt.setText(R.string.AM_withdraw);
            _bt_opt.setTag(null);

            // 是否提交了提现相关资料并处于审核中
            if (u.Code == 0 && withdrawInfo != null && withdrawInfo.isInfoApplyChecking())
            {
                _bt_opt.setText(R.string.AM_withdrawBindChecking);
                _bt_opt.setTag(194);
            }
            // 是否提交了提现相关资料并被驳回了
            else if (u.Code == 0 && withdrawInfo != null && withdrawInfo.isInfoApplyRejected())
            {
                _bt_opt.setEnabled(true);
                _bt_opt.setText(R.string.AM_withdrawInfoRejected);
                _bt_opt.setTag(194);
            }
            else if (u.Code == 1)
            {
                _bt_opt.setTag(194);
            }
            // 能否提现？
            else if (u.Code == 0 && withdrawInfo != null)
            {
                _bt_opt.setEnabled(true);
                _bt_opt.setTag(192);
            }

            return _bt_opt.getTag() != null && (int) _bt_opt.getTag() == 192;
        });
    }

    private Observable<WithdrawInfoDto> loadWithdrawRequestStatus(Activity context)
    {
        // A withdrawal request under review sets the button to tag 193; otherwise only the text is
        // reset and the tag from loadWithdrawInfo is kept.
        return AmmeterApi.currentInstance().queryWithdrawAccount(context).map(data -> {
            // 处于审核中？
            if (data.isWithdrawRequestChecking())
            {
                _bt_opt.setText(R.string.AM_withdrawRequestChecking);
                _bt_opt.setTag(193);
            }
            else
            {
                _bt_opt.setText(R.string.AM_withdraw);
            }
            return data;
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id._m_details:
                AppHelper.start(this, ATransactionDetail.class);
                break;
            case R.id._m_merchantInfo:
                AppHelper.start(this, AMerchantInfo.class);
                break;
        }
        // Both menu items still return the superclass result after starting their screen.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        this.getMenuInflater().inflate(R.menu.m_mywallet, menu);
        return true;
    }
}
