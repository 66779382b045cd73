/*
 * Screen that changes the signed-in user's password. The submit handler checks that both fields
 * are filled and that the new password matches ASignOpt's pattern. It then sends old and new
 * passwords for the current user's Uuid to the server. For each result passed to the filter,
 * updatePassword saves the new password in the local user table and closes the screen.
 */
package com.cyrato.ammeter.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.User;

import api.AmmeterApi;
import api.ApiResult;

import app.ui.TopBarActivity;
import app.util.ActivityNavigator;
import app.ammeter.util.UserSession;

import app.util.time.ToastHandler;

import rose.android.jlib.widget.dialog.DialogPool;

public class APasswordModify extends TopBarActivity {

    @BindView(R.id._et_oldPassword) EditText _et_oldPassword; // 旧密码
    @BindView(R.id._et_newPassword) EditText _et_newPassword; // 新密码


    /**
     * The obj argument is not read, and the method always returns true. It is run inside the
     * request's filter for each result passed to it.
     */
    private boolean updatePassword(User user, String newPass, ApiResult obj) throws Throwable {
        DATABASE.UserDA().updatePass(user, newPass);
        ActivityNavigator.finishActivity(APasswordModify.this);
        return true;
    }


    // region Action

    @OnClick(R.id._bt_submit)
    public void _bt_submit() {

        String oldPass = _et_oldPassword.getText().toString();
        String newPass = _et_newPassword.getText().toString();

        if (TextUtils.isEmpty(oldPass)) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_oldPasswordEmptyHint);
            return;
        }
        if (TextUtils.isEmpty(newPass)) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_newPasswordEmptyHint);
            return;
        }

        // Only the new password is checked against the pattern. The old one just has to be
        // non-empty, and the server decides whether it is correct.
        if (!ASignOpt.passwordPattern.matcher(newPass).matches()) {
            DialogPool.Toast(this, R.string.AM_passFormatHint);
            return;
        }

        // Uses the session's current user. Its Uuid identifies the account on the server, and the
        // same object is updated in the local table.
        final User user = UserSession.getCurrentUser();
        API_REQUEST(AmmeterApi.currentInstance().changePassword(this, user.Uuid, oldPass, newPass).filter(rx -> {
            return updatePassword(user, newPass, rx);
        }));
    }

    // endregion


    // region Native

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.a_password_modify);
    }

    // endregion
}
