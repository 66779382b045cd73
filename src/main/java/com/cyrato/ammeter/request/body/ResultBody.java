/*
 * Holds a result code, data and message; toJson exposes only the message, and only when it is
 * non-empty.
 */
package com.cyrato.ammeter.request.body;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;

public class ResultBody {

    public int code;
    public String data;
    private String message;

    public ResultBody(int code, String data, String message) {
        this.code = code;
        this.data = data;
        this.message = message;
    }

    public Object toJson() {
        Map<String, Object> dict = new HashMap<>();
        // A null or empty message yields an empty JSON object.
        if (!TextUtils.isEmpty(message)) {
            dict.put("message", message);
        }
        return JSON.toJSON(dict);
    }
}
