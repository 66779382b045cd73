/*
 * Builds the JSON request bodies for three account operations: changing a password, resetting a
 * forgotten password and registering. alterPassword fills a JSONObject directly. The other two
 * fill an AuthStub instance and convert it with fastjson, so each public field becomes a key named
 * exactly like the field. Every password goes through password(), which returns its input
 * unchanged.
 */
package com.cyrato.ammeter.api.holder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class AuthStub {
    private static final boolean PASS_ENCRYPT = false;
    public String Account;
    public String Password;
    public String Email;
    public String SuperiorUserId;
    public String Captcha;
    public String CaptchaToken;

    public static Object alterPassword(String token, String oldPwd, String newPwd) {
        JSONObject ans = new JSONObject();
        ans.put("Uuid", token);
        ans.put("OldPassword", password(oldPwd));
        ans.put("NewPassword", password(newPwd));
        return ans;
    }

    public static Object forgetPassword(String account, String pwd, String captcha) {
        AuthStub body = new AuthStub();
        body.Account = account;
        body.Password = password(pwd);
        body.Captcha = captcha;
        // JSON.toJSON maps the public fields to keys such as "Account", "Password" and "Captcha".
        JSONObject ans = (JSONObject) JSON.toJSON(body);
        // The reset body keeps only Account, Password and Captcha, so the keys that only
        // registration fills are removed.
        ans.remove("CaptchaToken");
        ans.remove("SuperiorUserId");
        ans.remove("Email");
        return ans;
    }

    public static Object register(String account, String pwd, String captcha, String checkCaptchaToken, String adminUserId, String email) {
        AuthStub body = new AuthStub();
        body.Account = account;
        body.Password = password(pwd);
        body.Captcha = captcha;
        body.CaptchaToken = checkCaptchaToken;
        body.SuperiorUserId = adminUserId;
        body.Email = email;

        return JSON.toJSON(body);
    }

    /**
     * Returns the argument as is; passwords are sent in plain text.
     */
    public static String password(String oldPwd) {
        // 密码以明文上传
        return oldPwd;
    }

}
