/*
 * Builds a message body with title, message and the current user's id, returned through a.a.
 */
package com.cyrato.ammeter.request.body;

import com.cyrato.ammeter.device.UserSession;

import java.util.HashMap;
import java.util.Map;

import e.a.a.a;

/**
 * 消息内容
 */
public class NotificationBody {

    private String message;
    private String title;

    public NotificationBody(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public Object toJson() {
        Map<String, Object> dict = new HashMap<>();
        dict.put("title", title);
        dict.put("message", message);
        // The user id is read when toJson runs, so it reflects the session at send time rather
        // than at construction.
        dict.put("userid", UserSession.getCurrentUser().UserId);
        return a.a(dict);
    }
}
