/*
 * Collects optional profile fields through setters and serializes only the non-empty ones, so a
 * body with nothing set yields an empty JSON object.
 */
package com.cyrato.ammeter.request.body;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;

/**
 * 用户的个人信息
 */
public class UserProfileBody {

    private String uuid;
    private String pass;
    private String userId;
    private String phone;

    private String email;
    private String nick;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Object toJson() {
        Map<String, Object> dict = new HashMap<>();
        // Empty strings count as unset, so setting "" drops that field from the output just as
        // null does.
        if (!TextUtils.isEmpty(uuid)) {
            dict.put("uuid", uuid);
        }

        if (!TextUtils.isEmpty(pass)) {
            dict.put("pass", pass);
        }

        if (!TextUtils.isEmpty(userId)) {
            dict.put("userid", userId);
        }

        if (!TextUtils.isEmpty(phone)) {
            dict.put("phone", phone);
        }

        if (!TextUtils.isEmpty(nick)) {
            dict.put("nick", nick);
        }

        if (!TextUtils.isEmpty(email)) {
            dict.put("email", email);
        }

        // fastjson's JSON.toJSON turns the map into a JSON object, not a string.
        return JSON.toJSON(dict);
    }
}
