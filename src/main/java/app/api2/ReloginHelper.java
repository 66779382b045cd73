/*
 * Logs the stored user back in after a response reports code 1018. startRelogin sends the stored
 * user id and password through the login API; a result with code 0 and data renews the session and
 * shows a success toast, any other result toasts the server message and opens the login screen,
 * and a stream error opens the login screen. Toasts and navigation happen only after setContext
 * has supplied a context.
 */
package app.api2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.User;
import com.cyrato.ammeter.ui.activity.user.ALogin;

import api.AmmeterApi;
import api.ApiResult;
import app.ammeter.util.UserSession;

public class ReloginHelper {
    private static Context appContext;

    private static void handleReloginResult(User u, ApiResult<User> res) throws Throwable {
        if (res.Code == 0 && res.Data != null) {
            // Expand is cast to String, so a non-String value throws inside the subscriber.
            UserSession.login(res.Data, u.getPass(), (String) res.Expand);
            if (appContext != null) {
                Toast.makeText(appContext, R.string.AM_reloginSuccess, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (appContext != null) {
            Toast.makeText(appContext, res.Message, Toast.LENGTH_SHORT).show();
            ALogin.start(appContext);
        }
    }

    @SuppressLint("CheckResult")
    static void startRelogin() {
        final User u = UserSession.getStoredUser();
        AmmeterApi.currentInstance().login(null, u.UserId, u.Pass).subscribe(res -> handleReloginResult(u, res), err -> {
            if (appContext != null) {
                ALogin.start(appContext);
            }
        });
    }

    public static void setContext(Context ctx) {
        appContext = ctx;
    }
}
