/*
 * Reads the uid, subid and token extras from an Intent. It initializes the shared ApiClient only
 * when a uid is present.
 */
package app.format;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.api.ApiClient;

public class TokenDispatcher {

    private TokenDispatcher() {
    }

    public static final TokenDispatcher instance = new TokenDispatcher();

    public boolean uidPresent = false;

    public void dispatch(Context context, Intent intent) {
        String uid = intent.getStringExtra("uid");
        String subId = intent.getStringExtra("subid");
        String token = intent.getStringExtra("token");
        // Set on every call, so a later intent without a uid clears it. Null and empty both count
        // as absent.
        this.uidPresent = !TextUtils.isEmpty(uid);
        if (this.uidPresent) {
            ApiClient.instance.init(context, subId, uid, token);
        }
    }
}
