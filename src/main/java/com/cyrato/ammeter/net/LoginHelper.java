/*
 * Logs the saved user back in when a response reports code 1018. init must supply a context first,
 * or both toasts and the jump to the login screen are skipped.
 */
package com.cyrato.ammeter.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.api.ApiClient;
import com.cyrato.ammeter.db2.entity.User;
import app.ammeter.util.UserSession;
import com.cyrato.ammeter.ui.activity.user.ALogin;

public class LoginHelper {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }

    @SuppressLint("CheckResult")
    static void relogin() {
        User user = UserSession.getSavedUser();
        // Errors from the login call go to an empty handler, so the session is left as it was.
        ApiClient.getInstance().login(null, user.UserId, user.Pass).subscribe(r -> {
            if(r.Code == 0 && r.Data != null)  {
                // Stores the new session with the saved password and the response's Expand cast to
                // String.
                UserSession.login(r.Data, user.getPass(), (String) r.Expand);
                if(appContext != null) {
                    Toast.makeText(appContext, R.string.AM_reloginSuccess, Toast.LENGTH_SHORT).show();
                }
            } else {
                if(appContext != null) {
                    Toast.makeText(appContext, r.Message, Toast.LENGTH_SHORT).show();
                    ALogin.start(appContext);
                }
            }
        }, e -> {});
    }
}
