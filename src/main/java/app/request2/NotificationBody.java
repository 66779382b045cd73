/*
 * Builds a notification body of title, message and the current user's id. The id is read from
 * UserSession when toMap runs, not when the object is built.
 */
package app.request2;

import java.util.HashMap;
import java.util.Map;

import app.ammeter.util.UserSession;
import com.alibaba.fastjson.JSON;

public class NotificationBody {

    private String title;
    private String message;

    public NotificationBody(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public Object toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("message", message);
        map.put("userid", UserSession.getCurrentUser().UserId);

        return JSON.toJSON(map);
    }

}
