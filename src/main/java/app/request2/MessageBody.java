/*
 * Carries a code, a detail and a message, but toMap serializes only the message, and only when it
 * is non-empty. Otherwise the result is an empty JSON object.
 */
package app.request2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;

public class MessageBody {

    public int code;
    public String detail;
    private String message;

    public MessageBody(int code, String detail, String message) {
        this.code = code;
        this.detail = detail;
        this.message = message;
    }

    public Object toMap() {
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(message)) {
            map.put("message", message);
        }

        return JSON.toJSON(map);
    }

}
