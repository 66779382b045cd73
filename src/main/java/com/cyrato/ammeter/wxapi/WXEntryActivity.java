/*
 * Opens a WeChat mini program page from the app and receives the results the WeChat SDK routes
 * back to this activity. Each of the two static launchers builds a WXLaunchMiniProgram request
 * whose path query carries an action name and a user id. It sends the request through a freshly
 * created IWXAPI and shows a toast when sendReq reports failure. When the activity itself is
 * started, onCreate passes its intent to handleIntent, which dispatches to onReq or onResp, and
 * onResp toasts the response details.
 */
package com.cyrato.ammeter.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.cyrato.ammeter.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.ammeter.util.UserSession;

import ammeter.enums.ServiceFeeStatus;

import rose.android.jlib.widget.dialog.DialogPool;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{

    public static void launchServiceCharge(Context activity, ServiceFeeStatus action)
    {
        String userId = UserSession.getUserId();
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "MINI_PROGRAM_ID"; // 填小程序原始id
        // 可选打开 开发版，体验版和正式版
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;

        // The status is filled in with %d from action.code, so for user id "u1" and code 2 the
        // path ends in "UserId=u1&Status=2".
        req.path = String.format("pages/index/index?ACTION=SERVICE_CHARGE&UserId=%s&Status=%d",
                userId, action.code);

        boolean succ = api.sendReq(req);

        // A false return means the request was not sent, so the user is told at once and no retry
        // is made.
        if (succ == false) {
            Toast.makeText(activity, R.string.AT_gotoServiceChargeFailedToast, Toast.LENGTH_LONG)
                    .show();
        }
    }

    public static void launchPlatformRecharge(Activity activity, String userId)
    {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "MINI_PROGRAM_ID"; // 填小程序原始id
        // Unlike the service-charge launcher, the user id comes from the caller rather than
        // UserSession, and failure is shown through DialogPool instead of a plain Toast.
        req.path = String.format("pages/index/index?ACTION=PLATFORM_RECHARGE&MsgType=0&PType=4&UserId=%s", userId);
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        // 可选打开 开发版，体验版和正式版
        boolean succ = api.sendReq(req);

        if (succ == false) {
            DialogPool.Toast(activity, R.string.AT_smsNotiRechargeFailedToast);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
        // handleIntent parses the incoming intent and calls back onReq or onResp with this
        // activity as the handler.
        api.handleIntent(getIntent(), this);
    }


    @Override
    public void onReq(BaseReq req)
    {

    }

    @Override
    public void onResp(BaseResp resp)
    {
        Toast.makeText(this, resp.errStr + ", type=" + resp.getType(), Toast.LENGTH_SHORT).show();

        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // The cast is guarded by the type check above, so other response types get only the
            // first toast.
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            Toast.makeText(this,
                    String.format("openid=%s\nextMsg=%s\nerrStr=%s", launchMiniProgramResp.openId,
                            launchMiniProgramResp.extMsg, launchMiniProgramResp.errStr),
                    Toast.LENGTH_LONG).show();
        }
    }
}
