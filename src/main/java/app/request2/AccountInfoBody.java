/*
 * Collects optional account fields through setters and turns them into a fastjson object for a
 * request body. toMap copies a field only when it is non-empty, so an unset or blank field leaves
 * its key out rather than sending null or an empty string.
 */
package app.request2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;

public class AccountInfoBody {

    private String uuid;
    private String userId;
    private String pass;
    private String phone;
    private String nick;
    private String email;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Object toMap() {
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(uuid)) {
            map.put("uuid", uuid);
        }

        if (!TextUtils.isEmpty(pass)) {
            map.put("pass", pass);
        }
        // The JSON key is the lowercase "userid", not the field name.
        if (!TextUtils.isEmpty(userId)) {
            map.put("userid", userId);
        }
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        if (!TextUtils.isEmpty(nick)) {
            map.put("nick", nick);
        }
        if (!TextUtils.isEmpty(email)) {
            map.put("email", email);
        }

        return JSON.toJSON(map);
    }

}
