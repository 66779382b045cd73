/*
 * Base type for API requests: subclasses supply the path and may override the method, body and
 * validity check, while this class builds identity headers and a signed URL. HttpEngine.execute
 * sends the getParams map as headers, then calls getUrl once, so each execution gets its own
 * timestamp and random value.
 */
package app.api2;

import android.text.TextUtils;

import com.cyrato.ammeter.AppAmmeter;

import account.AccountInfo;
import app.ammeter.util.AppPrefs;
import app.ui.ApiKeys;
import app.codec.PrefKeyCodec;
import app.codec.PrefValueCodec;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BaseRequest {
    public Map<String, String> getParams() {
        return getHeaders();
    }

    public boolean isValid() {
        return true;
    }

    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("uid", AccountInfo.getUid());
        headers.put("token", AccountInfo.getToken());
        headers.put("appid", ApiKeys.vendorId);
        headers.put("terminalid", AppAmmeter.getDeviceInfo());
        headers.put("version", AppAmmeter.versionName);

        //子账号写在header中
        String subAccUid = null;
        // The subuid header is added only when the stored sub-account is non-empty; otherwise the
        // key is absent rather than blank.
        if (!TextUtils.isEmpty((subAccUid = AppPrefs.getSubAccount()))) {
            headers.put("subuid", subAccUid);
        }

        return headers;
    }

    public String getMethod() {
        return "GET";
    }

    public String getUrl() {
        String path = this.getPath();
        // The timestamp is in whole seconds; for example 12,345 ms becomes "12".
        String timestamp = "" + System.currentTimeMillis() / 1000L;
        String random = UUID.randomUUID().toString();

        String pathTs = path + "?timestamp=" + timestamp
                + "&random=" + random;

        // 签名覆盖路径、时间戳与随机数
        String sig = pathTs + PrefValueCodec.decode(ApiKeys.sigKey, ApiKeys.payloadCipher);
        // The signature covers the path, timestamp and random value plus the decoded key, so any
        // text appended to the URL after this point is not covered by it.
        sig = PrefKeyCodec.INSTANCE.encode(sig);

        String pathFix = pathTs + "&signature=" + sig;

        return pathFix;
    }

    public Object getBody() {
        return null;
    }

    public String getPath() {
        // Throwing null raises NullPointerException, so each concrete request must override
        // getPath before getUrl can work.
        throw null;
    }
}
