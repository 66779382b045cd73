/*
 * Describes one API call for HttpEngine: subclasses override url and, as needed, method, params,
 * body and needsSignature. params defaults to commonParams, the account and app identity fields,
 * and buildSignedUrl appends a timestamp, a random UUID and an MD5 signature to url.
 */
package com.cyrato.ammeter.net;

import android.text.TextUtils;

import com.cyrato.ammeter.AppAmmeter;
import com.cyrato.ammeter.base.ApiConstants;
import com.cyrato.ammeter.device.AppSettings;

import app.security.codec.Des3Decryptor;
import app.security.codec.Md5Hasher;
import account.AccountInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ApiRequest {

    public Map<String, String> commonParams() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", AccountInfo.getUid());
        map.put("token", AccountInfo.getToken());
        map.put("appid", ApiConstants.idHex);
        map.put("terminalid", AppAmmeter.getDeviceInfo());
        map.put("version", AppAmmeter.versionName);
        // subuid is added only when a sub-account is set; an empty or null value leaves the key
        // out.
        String subUid = AppSettings.getSubAccount();
        if(!TextUtils.isEmpty(subUid)) {
            map.put("subuid", subUid);
        }
        return map;
    }

    public Object body() {
        return null;
    }

    public String method() {
        return "GET";
    }

    public boolean needsSignature() {
        return true;
    }

    public Map<String, String> params() {
        return commonParams();
    }

    /**
     * The base version throws NullPointerException, so every concrete request must override it.
     */
    public String url(){ throw null; }

    public String buildSignedUrl() {
        String url = url();
        String timestamp = System.currentTimeMillis() / 1000 + ""; // 获取当前时间的秒数
        String randomString = UUID.randomUUID().toString(); // 生成随机 UUID 字符串
        // 将参数与密钥拼接成一个字符串
        String combinedString = url + "?timestamp=" + timestamp + "&random=" + randomString + Des3Decryptor.decryptOrFallback(ApiConstants.keyHex, ApiConstants.keyBase64);
        // 进行MD5编码
        String md5String = Md5Hasher.md5.hexDigest(combinedString);
        // The returned URL reuses the same timestamp and UUID as the hashed string but leaves out
        // the decryptOrFallback result, which only feeds the digest.
        return url + "?timestamp=" + timestamp + "&random=" + randomString + "&signature=" + md5String;
    }
}
