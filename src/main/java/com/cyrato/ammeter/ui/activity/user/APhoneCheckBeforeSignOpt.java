/*
 * Screen where a user enters a phone number before signing up, creating a sub-account or
 * recovering a password. On create it reads the "type" and "pid" extras to pick the title and
 * button text. On submit it checks the input locally and then either asks the server whether the
 * number is already registered or requests a recovery code. A successful check opens ASignOpt with
 * request code 101. When that screen returns RESULT_OK, this screen passes it back and closes. The
 * recovery branch opens ASignOpt without waiting for a result.
 */
package com.cyrato.ammeter.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;

import api.AmmeterApi;
import api.ApiResult;

import app.ui.TopBarActivity;

import app.util.ActivityNavigator;

import rose.android.jlib.kit.data.Formater;
import rose.android.jlib.widget.dialog.DialogPool;

/**
 * 注册 验证手机号码
 */
public class APhoneCheckBeforeSignOpt extends TopBarActivity {

    @BindView(R.id._et_phone)            EditText    _et_phone;
    @BindView(R.id._bt_submit)           Button      _bt_submit;

    /**
     * Comes from the "type" extra and defaults to 0 when the extra is missing. With no pid set,
     * any value other than 0 takes the recovery branch in _bt_submit.
     */
    private int signType;       //注册的类型，0：表示注册  1：表示忘记密码
    /**
     * When non-empty, it overrides signType and forces the account-check path, both for the title
     * and on submit.
     */
    private String parentId; //父id
    /**
     * 检测手机号
     */
    private boolean onRegisterCheckResult(String phone, ApiResult result) throws Throwable {
        // Its boolean result feeds the filter on the request, so it is true only when Code is 0.
        if (result.Code == 0) {     //未注册
            Bundle bundle = new Bundle();
            bundle.putString("phone", phone);
            bundle.putInt("type", signType);

            // Data is cast straight to String, so a non-String payload would throw
            // ClassCastException here.
            bundle.putString("vid", (String) result.Data);

            if (!TextUtils.isEmpty(parentId)) {
                // 子账号
                bundle.putString("pid", parentId);
            }

            // Request code 101 is the one onActivityResult matches to close this screen once
            // sign-up succeeds.
            ActivityNavigator.startActivityForResult(this,
                    ASignOpt.class, bundle, 101);
        } else {
            DialogPool.Toast(this, result.Message);
        }
        return result.Code == 0;
    }


    /**
     * 获取验证码
     */
    private boolean onCaptchaResult(String phone, ApiResult result) throws Throwable {
        // This path never checks result.Code, so the success toast and navigation happen whenever
        // the filter calls it.
        Toast.makeText(this, R.string.AM_getCaptchaCodeSuccess, Toast.LENGTH_SHORT).show();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putInt("type", signType);
        ActivityNavigator.startActivity(this, ASignOpt.class, bundle);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
         switch (requestCode){
             case 101:
                 // Only RESULT_OK is passed on. A cancelled sign-up leaves this screen open so the
                 // user can try again.
                 if(resultCode == Activity.RESULT_OK){
                     setResult(Activity.RESULT_OK);
                     ActivityNavigator.finishActivity(this);
                 }
                 break;
         }
    }

    /**
     * 检测手机号
     */
    @OnClick(R.id._bt_submit)
    public void _bt_submit() {
        final String phone = _et_phone.getText().toString();
        // Empty input is rejected before the format check, so each case shows its own hint.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, R.string.AM_phoneEmptyHint, Toast.LENGTH_SHORT).show();
            return;
        }else if (!Formater.isMobile(phone)) {
            Toast.makeText(this, R.string.AM_phoneInvalidHint, Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, type 1 with pid "p1" still runs the account check, because a parent id
        // marks sub-account registration.
        if(signType == 0 || !TextUtils.isEmpty(parentId)) { //0：表示注册  有父id:表示注册子账号
            API_REQUEST(AmmeterApi.currentInstance().checkUserAccount(this, phone)
                    .filter(r -> onRegisterCheckResult(phone, r)));
        } else { //1：表示忘记密码
            API_REQUEST(AmmeterApi.currentInstance().getForgetPassCode(this, phone, phone)
                    .filter(r -> onCaptchaResult(phone, r)));
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_phone_check_before_signopt);
        signType = getIntent().getIntExtra("type", 0);
        parentId = getIntent().getStringExtra("pid");

       // A parent id takes priority over signType. A signType other than 0 or 1 without a pid
       // leaves the default title and button text.
       if(!TextUtils.isEmpty(parentId)) {
           topBar.title(R.string.AM_registerSubAccount);
           _bt_submit.setText(R.string.AM_phoneNumCheck);
       }else {
           switch (signType) {
               case 0:
                   topBar.title(R.string.AM_register);
                   _bt_submit.setText(R.string.AM_phoneNumCheck);
                   break;
               case 1:
                   topBar.title(R.string.AM_passwordRetrieve);
                   _bt_submit.setText(R.string.AM_getCaptcha);
                   break;
           }
       }
    }


}
