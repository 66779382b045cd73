package com.cyrato.ammeter.bizz.wallet;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.WithdrawInfoDto;

import api.AmmeterApi;
import api.ApiResult;

import app.ui.TopBarActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import rose.android.jlib.kit.refresh.P2rlLoader;

/**
 * Shared withdraw form: the bank account fields, the confirm button and a status line, inside a
 * pull-to-refresh scroll view. Pulling (or refreshLoader.refresh()) reloads the user's withdraw
 * account info from the server and hands it to fillInfo. Fields are filled by
 * AWithdrawBase_ViewBinding, so every subclass layout must hold all of them.
 */
public abstract class AWithdrawBase extends TopBarActivity
{
    PtrClassicFrameLayout _p2rl_;
    ScrollView _sv_container;
    EditText _et_bankcardNo;
    EditText _et_bankcardHostName;
    EditText _et_bank;
    EditText _et_bankDeposit;
    EditText _et_bankDepositAddress;
    Button _bt_confirm;
    TextView _tv_status;

    /**
     * Created right after the views are bound, in setContentView.
     */
    protected P2rlLoader refreshLoader;

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);

        refreshLoader = new P2rlLoader()
        {
            @Override
            protected void onRefresh()
            {
                loadInfo();
            }
        }.target(_sv_container).anchor(_p2rl_).host(this).create();
    }

    /**
     * Code 0 with data fills the form. Code 1 means no info has been submitted yet, and the form
     * stays empty; other codes are toasted by the api.
     */
    private void loadInfo()
    {
        API_REQUEST(AmmeterApi.currentInstance().queryWithdrawInfo(null)
                .doFinally(() -> _p2rl_.post(_p2rl_::refreshComplete))
                .filter(this::onInfoLoaded));
    }

    private boolean onInfoLoaded(ApiResult<WithdrawInfoDto> result) throws Throwable
    {
        if (result.Code == 0 && result.Data != null)
            fillInfo(result.Data);
        return true;
    }

    /**
     * Fills the bank fields (the same order as WithdrawStub: card no, holder, bank, branch, city).
     * Info under review cannot be changed, so the confirm button and the fields are disabled then.
     */
    protected void fillInfo(WithdrawInfoDto info)
    {
        _et_bankcardNo.setText(info.Accountid);
        _et_bankcardHostName.setText(info.Accountname);
        _et_bank.setText(info.Accountbank);
        _et_bankDeposit.setText(info.Accountbranch);
        _et_bankDepositAddress.setText(info.Accountcity);

        boolean modifiable = !info.isInfoApplyChecking();
        _bt_confirm.setEnabled(modifiable);
        setFieldsEnabled(modifiable);
    }

    protected void setFieldsEnabled(boolean enabled)
    {
        _et_bankcardNo.setEnabled(enabled);
        _et_bankcardHostName.setEnabled(enabled);
        _et_bank.setEnabled(enabled);
        _et_bankDeposit.setEnabled(enabled);
        _et_bankDepositAddress.setEnabled(enabled);
    }

    protected void showMessageDialog(int messageRes)
    {
        new AlertDialog.Builder(this)
                .setTitle(R.string.AM_prompt)
                .setMessage(messageRes)
                .setPositiveButton(R.string.AM_confirm, null)
                .show();
    }

    /**
     * While the confirm button is disabled (info under review) the status line says so; otherwise
     * it is hidden.
     */
    protected void showCheckingHint()
    {
        boolean checking = !_bt_confirm.isEnabled();
        _tv_status.setText(R.string.AM_withdrawBindChecking);
        _tv_status.setVisibility(checking ? TextView.VISIBLE : TextView.GONE);
    }
}
