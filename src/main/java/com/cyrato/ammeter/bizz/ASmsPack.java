/*
 * Shows the SMS package counts for the user's account and offers to buy more or to open the
 * purchase history. The detail text starts with placeholders. It is refilled from querySmsComp on
 * each onResume, which also stores the user id. Both actions are ignored until that id is known,
 * because the recharge launch needs it.
 */
package com.cyrato.ammeter.bizz;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.modle2.SmsComp;
import com.cyrato.ammeter.wxapi.WXEntryActivity;

import api.AmmeterApi;

import app.ui.TopBarActivity;

import rose.android.jlib.kit.AppHelper;
import rose.android.jlib.widget.dialog.DialogPool;

public class ASmsPack extends TopBarActivity {

    @BindView(R.id._tv_detail) TextView _tv_detail;

    /**
     * Stays empty until onSmsCompLoaded runs, and onClick returns early while it is empty.
     */
    private String userId = "";

    @OnClick({ R.id._item_rechargeNow, R.id._item_rechargeRecord })
    public void onClick(View v) {
        if (TextUtils.isEmpty(userId))
            return;

        switch (v.getId()) {
            case R.id._item_rechargeNow: {
                DialogPool.Confirm(this,
                        new Object[]{R.string.AT_smsNotiRechargeConfirm, "", R.string.AT_buyNow},
                        this::onRechargeConfirmed);
            }
            break;
            case R.id._item_rechargeRecord: {
                AppHelper.start(this, ASmsRechargeRecord.class);
            }
            break;
        }
    }

    private void onRechargeConfirmed(DialogInterface dialog, int which) {
        WXEntryActivity.launchPlatformRecharge(this, userId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_sms_pack);

        // Placeholder "--" and zero counts are shown until the server answers.
        _tv_detail.setText(Html.fromHtml(getString(R.string.AM_smsNotiPackDetail, "--", 0, 0, 0)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 请求短信包信息
        API_REQUEST(AmmeterApi.currentInstance()
                .querySmsComp(this)
                .filter(this::onSmsCompLoaded));
    }

    private boolean onSmsCompLoaded(SmsComp smsComp) throws Throwable {
        userId = smsComp.Userid;
        // Fills the resource's placeholders in order: user id, bought, used, then remaining.
        _tv_detail.setText(Html.fromHtml(getString(R.string.AM_smsNotiPackDetail,
                smsComp.Userid,
                smsComp.MsgBuy,
                smsComp.MsgUse,
                smsComp.getRemainCnt())));
        // Returning true lets the result pass downstream once the screen has been updated.
        return true;
    }
}
