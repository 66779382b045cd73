/*
 * Login screen that checks the entered credentials and signs the user in against a server picked
 * at run time. When the server radio group is hidden, a config endpoint is asked for the list of
 * app servers first. The account then logs in on the current address, and if the returned user
 * names a different known server, it logs in again there before AMain opens. Every login runs
 * through requestLogin, which stores the session through UserSession only when the response has
 * code 0 and data. The account field also suggests stored users while typing and fills in a stored
 * password on an exact match.
 */
package com.cyrato.ammeter.ui.activity.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.A4Test;
import com.cyrato.ammeter.AppAmmeter;
import com.cyrato.ammeter.R;
import com.cyrato.ammeter.api.holder.AuthStub;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.User;
import com.cyrato.ammeter.modle2.ServerInfo;
import com.cyrato.ammeter.ui.activity.AMain;
import com.cyrato.ammeter.ui.adpter.ApUser4LoginAutoFill;

import api.ApiResult;

import app.ammeter.util.AppPrefs;
import app.ammeter.util.UserSession;
import app.ui.TopBarActivity;
import app.util.ActivityNavigator;
import app.util.NetworkUtil2;

import account.AccountInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.kit.view.ViewKit;
import rose.android.jlib.rqst.OkRequest;
import rose.android.jlib.widget.dialog.DLoading;

/**
 * Text built here is the user-entered address or a plain concatenation, so it is not taken from
 * resources.
 */
@SuppressLint("SetTextI18n")
public class ALogin extends TopBarActivity {

    @BindView(R.id._actv_loginAccount) AutoCompleteTextView _actv_loginAccount; // 账号
    @BindView(R.id._et_password) EditText _et_password; // 密码
    @BindView(R.id._cb_savePassword) CheckBox _cb_savePassword; // 保存密码

    @BindView(R.id._rg_serverAddr) RadioGroup _rg_serverAddr;
    @BindView(R.id._rb_customAddr) RadioButton _rb_customAddr;

    @BindView(R.id._iv_hideOrShowPassword) ImageView _iv_hideOrShowPassword; // 密码明文密文切换


    /**
     * Copied from the input fields in _bt_login before any request is made. requestLogin reads
     * these fields, not the views, so later edits do not affect a login already in progress.
     */
    private String account;
    private String password;

    /**
     * Created in onCreate right after accountWatcher is attached. The watcher calls it on each
     * non-empty edit, so no text change can happen between attaching the watcher and creating the
     * adapter.
     */
    private ApUser4LoginAutoFill autoFillAdapter;

    /**
     * Keeps the autocomplete list and the password field in step with the account text. Every text
     * change causes two database queries.
     */
    private TextWatcher accountWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty field returns early, which leaves the previous suggestion list in the
            // adapter unchanged.
            if (s == null || s.length() == 0) {
                return;
            }

            // 更新自动匹配列表
            List<User> all = DATABASE.UserDA().findAllByUserId(s.toString());
            // Only the UserId of each match is offered, so picking a suggestion fills in the
            // account alone. The password then comes from afterTextChanged.
            List<String> source = new ArrayList<>();
            if (all != null) {
                for (User item : all) {
                    source.add(item.UserId);
                }
            }
            autoFillAdapter.setSourceList(source);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // This lookup needs an exact UserId match and also runs when the text is empty, unlike
            // onTextChanged. A partial id such as "ab" for a stored "abc" therefore clears the
            // password.
            User user = DATABASE.UserDA().queryByUserId(s.toString());
            if (user != null) {
                // 自动填入密码
                _et_password.setText(user.Pass);
                ViewKit.hideInputMgr(_actv_loginAccount, _et_password);
                // When the password is currently shown in plain text, the toggle is called once to
                // hide it again, so a filled-in stored password never appears on screen.
                if (_iv_hideOrShowPassword.isSelected()) {
                    ALogin.this._iv_hideOrShowPassword();
                }
            } else {
                // 清除密码
                _et_password.setText("");
            }
        }
    };


    /**
     * Default base URL used by loginWithServerCheck and loginWithDefaultServer. checkServerAddr
     * can replace it from the radio group.
     */
    private String serverAddr = "https://server.example:9443";
    /**
     * Filled from the config response in _bt_login. It is never cleared, so a failed later fetch
     * still sees the list from an earlier success.
     */
    private List<ServerInfo> serverInfos;

    /**
     * Needs a non-empty serverInfos list, which the caller checks. requestLogin passes only
     * results with code 0 and non-null Data to onResp, so result.Data can be read safely here. The
     * dialog is closed on every branch, either directly, in onFailed, or in the inner onFinish.
     */
    private void loginWithServerCheck(final DialogFragment dialog) {
        final String currentServerAddr = serverAddr;
        requestLogin(currentServerAddr, new OkRequest.Callback<ApiResult<User>>() {
            public void onResp(ApiResult<User> result) {
                String appServerName = result.Data.AppServer;

                ServerInfo matchServerInfo = null;
                for (ServerInfo item : serverInfos) {
                    if (TextUtils.equals(item.Name, appServerName)) {
                        matchServerInfo = item;
                        break;
                    }
                }
                if (matchServerInfo != null) {
                    applyServerAddr(matchServerInfo.Http);
                    Log4Android.d(this, "Login account server info : " + matchServerInfo);
                    if (currentServerAddr.contains(matchServerInfo.Http)) {
                        dialog.dismiss();
                        gotoHome();
                    } else {
                        // The second login on the account's own server overwrites the session
                        // stored by the first. AMain opens only if this second login succeeds.
                        requestLogin(matchServerInfo.Http, new OkRequest.Callback<ApiResult<User>>() {
                            public void onResp(ApiResult<User> result) {
                                gotoHome();
                            }

                            public void onFinish() {
                                dialog.dismiss();
                            }
                        });
                    }

                } else {
                    dialog.dismiss();
                    Log4Android.d(this, "Login account has not match server config.");
                    // 账号不匹配未知服务器
                    applyServerAddr(currentServerAddr);
                    gotoHome();
                }
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);

                dialog.dismiss();
            }
        });
    }

    /**
     * Sends GET <serverAddr>/user/login/<account>/<AuthStub.password(password)>, with both path
     * parts URI-encoded. On code 0 with data, the session is stored, keeping the raw password only
     * when "save password" is checked and an empty string otherwise. Any other code shows the
     * server message, or a default text when it is empty, and is forwarded as onFailed. A
     * transport failure is shown and forwarded the same way.
     */
    private void requestLogin(String serverAddr, final OkRequest.Callback<ApiResult<User>> callback) {

        Request request = new Request.Builder().url(String.format("%1$s/user/login/%2$s/%3$s", serverAddr, Uri.encode(account), Uri.encode(AuthStub.password(password)))).get().build();
        new OkRequest(this).request(null, request, new OkRequest.Callback<ApiResult<User>>() {
            public void onResp(ApiResult<User> result) {
                if (result.Code == 0 && result.Data != null) {
                    UserSession.login(result.Data, _cb_savePassword.isChecked() ? password : "", (String) result.Expand);
                    callback.onResp(result);

                } else {
                    Toast.makeText(ALogin.this, TextUtils.isEmpty(result.Message) ? getString(R.string.HX_loginFailed) : result.Message, Toast.LENGTH_SHORT).show();
                    callback.onFailed(result.Message);
                }
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);

                Toast.makeText(ALogin.this, TextUtils.isEmpty(msg) ? getString(R.string.HX_loginFailed) : msg, Toast.LENGTH_SHORT).show();
                callback.onFailed(msg);
            }

            public void onFinish() {
                super.onFinish();
                // onFinish is forwarded to the caller so its dialog can be closed whatever the
                // outcome.
                callback.onFinish();
            }
        });
    }

    /**
     * Resolves the address from the radio group before the dialog opens, so the request goes to
     * the server chosen on screen. No second server lookup happens on this path.
     */
    private void loginWithDefaultServer() {
        checkServerAddr();
        final DialogFragment dialog = DLoading.showForce(this, getString(R.string.AM_logining));
        requestLogin(serverAddr, new OkRequest.Callback<ApiResult<User>>() {
            public void onResp(ApiResult<User> result) {
                gotoHome();
            }

            public void onFinish() {
                dialog.dismiss();
            }
        });
    }

    /**
     * AMain is started before this activity is finished, so the task never becomes empty in
     * between.
     */
    private void gotoHome() {
        ActivityNavigator.startActivitySimple(this, AMain.class);
        ActivityNavigator.finishActivity(this);
    }

    /**
     * Does nothing when the radio group is hidden. The custom button's tag holds the address that
     * showCustomAddr stored, and a null tag leaves serverAddr unchanged. Any other checked button
     * uses its label text as the address.
     */
    private void checkServerAddr() {
        if (_rg_serverAddr.getVisibility() != View.VISIBLE) {
            return;
        }

        if (_rg_serverAddr.getCheckedRadioButtonId() == R.id._rb_customAddr) {
            String addr = (String) _rb_customAddr.getTag();
            if (addr == null) {
                return;
            }

            serverAddr = addr;
            applyServerAddr(addr);

        } else {
            RadioButton button = findViewById(_rg_serverAddr.getCheckedRadioButtonId());
            String addr = button.getText().toString();
            serverAddr = addr;

            applyServerAddr(addr);
        }
    }

    /**
     * Saves the address in AccountInfo and pushes it to the application object, so both stay in
     * step with serverAddr.
     */
    private void applyServerAddr(String addr) {
        // 记住当前服务器地址
        AccountInfo.setServerAddr(addr);
        // 同步应用的服务器地址
        ((AppAmmeter) getApplication()).setServerUrl(addr);
    }


    /**
     * NEW_TASK with CLEAR_TASK removes every activity in the task, so login becomes its only
     * screen, and lets callers pass a non-activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ALogin.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Sets the custom button text to "<addr> -> <hint>" when checked, or " -> <hint>" otherwise,
     * with a link over the hint that opens A4Test. For example, "h:1" gives linkStart = 3 + 4 = 7,
     * the first index of the hint. In the unchecked case linkStart is 4. The tag is written only
     * when checked, so an earlier address stays in the tag.
     */
    private void showCustomAddr(String customAddr, boolean checked) {
        String hint = getString(R.string.AM_customServerAddr);
        String content;
        int linkStart;
        if (checked) {
            linkStart = (customAddr + " -> ").length();
            content = customAddr + " -> " + hint;
            _rb_customAddr.setTag(customAddr);
        } else {
            content = " -> " + hint;
            linkStart = content.length() - hint.length();
        }

        ClickableSpan span = new ClickableSpan() {@Override public void onClick(View widget){A4Test.start(ALogin.this);}
        };

        SpannableStringBuilder textSpan = new SpannableStringBuilder(content);
        textSpan.setSpan(span, linkStart, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        _rb_customAddr.setText(textSpan);
        // LinkMovementMethod is what lets a tap reach the ClickableSpan. Without it the link text
        // would not respond.
        _rb_customAddr.setMovementMethod(LinkMovementMethod.getInstance());
        _rb_customAddr.setChecked(checked);
    }


    // region Action

    @OnClick(R.id._bt_login) public void _bt_login() {
        if (TextUtils.isEmpty(_actv_loginAccount.getText().toString())) {
            Toast.makeText(this, R.string.AM_loginAccountHint, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(_et_password.getText().toString())) {
            Toast.makeText(this, R.string.AM_passwordInputHint, Toast.LENGTH_SHORT).show();
            return;
        }

        // An unavailable network ends the handler here without any message from this method.
        if (!NetworkUtil2.isNetworkAvailable()) {
            return;
        }

        ViewKit.hideInputMgr(_actv_loginAccount, _et_password);
        password = _et_password.getText().toString();
        account = _actv_loginAccount.getText().toString();

        // A visible radio group means the user picked the server, so the config lookup is skipped.
        if (_rg_serverAddr.getVisibility() == View.VISIBLE) {
            loginWithDefaultServer();
            return;
        }

        // 检索主配置服务器，查找账号归属服务器
        final DialogFragment dialog = DLoading.showForce(ALogin.this, ALogin.this.getString(R.string.AM_logining));

        Request request = new Request.Builder().url("https://server.example:9443/config/appserver").get().build();
        // The decision is made in onFinish, which runs after the request whether it succeeded or
        // not. onResp only stores the list.
        new OkRequest(this).request(null, request, new OkRequest.Callback<ApiResult<List<ServerInfo>>>() {
            @Override
            public void onFinish() {
                if (serverInfos != null && !serverInfos.isEmpty()) {
                    loginWithServerCheck(dialog);
                } else {
                    // 查询服务器地址列表异常
                    dialog.dismiss();
                    Toast.makeText(ALogin.this, R.string.AM_loginFailed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResp(ApiResult<List<ServerInfo>> result) {
                serverInfos = result.Data;
            }

        });
    }

    @OnClick(R.id._iv_clearAccountText) public void _iv_clearAccountText() {
        // 清空账号
        _actv_loginAccount.setText(null);
    }

    @OnClick(R.id._iv_hideOrShowPassword) public void _iv_hideOrShowPassword() {
        // The selected state of the icon means the password is currently shown in plain text.
        boolean toShow = !_iv_hideOrShowPassword.isSelected();
        if (toShow) {
            // 明文
            _et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            _et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        _iv_hideOrShowPassword.setSelected(toShow);
        // Changing the transformation moves the cursor, so it is put back at the end. An empty
        // field uses position 0.
        int pos = TextUtils.isEmpty(_et_password.getText()) ? 0 : _et_password.getText().length();
        _et_password.setSelection(pos); // 保持光标在最后
    }

    @OnClick(R.id._tv_forgetPassword) public void _tv_forgetPassword() {
        // The chosen server is applied before the next screen opens, so it works against the same
        // address a login would use.
        checkServerAddr();
        Bundle b = new Bundle();
        b.putInt("type", 1); // 忘记密码
        ActivityNavigator.startActivity(this, APhoneCheckBeforeSignOpt.class, b);
    }

    @OnClick(R.id._tv_register) public void _tv_register() {
        checkServerAddr();
        Bundle b = new Bundle();
        b.putInt("type", 0); // 注册
        ActivityNavigator.startActivity(this, APhoneCheckBeforeSignOpt.class, b);
    }

    // endregion


    // region Native

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 40961 are read through A4Test.getSelectedServer and shown as
        // the checked custom address, which also stores it in the button's tag.
        if (requestCode == 40961) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                showCustomAddr(A4Test.getSelectedServer(data), true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.a_login);

        // Fills the fields from the stored user before accountWatcher is attached, so these
        // setText calls do not start any database lookups.
        User user = UserSession.getStoredUser();
        boolean savePassword = AppPrefs.isSavePassword();

        _cb_savePassword.setChecked(savePassword);
        _cb_savePassword.setOnCheckedChangeListener(ALogin::onSavePasswordChanged);

        if (user == null) {
            _actv_loginAccount.setText("");
            _et_password.setText("");
        } else {
            account = user.UserId;
            password = user.getPass();
            _actv_loginAccount.setText(account);
            _et_password.setText(password);
            _actv_loginAccount.setSelection(_actv_loginAccount.getText().length());
            _et_password.setSelection(_et_password.getText().length());
        }

        _iv_hideOrShowPassword.setSelected(false);
        _actv_loginAccount.performClick();
        // Attached only after the fields are filled. Every later edit, including the userid extra
        // below, goes through the watcher.
        _actv_loginAccount.addTextChangedListener(accountWatcher);
        autoFillAdapter = new ApUser4LoginAutoFill(this);
        _actv_loginAccount.setAdapter(autoFillAdapter);

        // 使用传入的账号
        account = getIntent().getStringExtra("userid");
        if (!TextUtils.isEmpty(account)) {
            _actv_loginAccount.setText(account);
            _et_password.setText("");
            _et_password.requestFocus();
        }

        // 多服务
        _rg_serverAddr.setVisibility(View.GONE);
        String customAddr = AccountInfo.getServerAddr();
        if (_rg_serverAddr.getVisibility() == View.VISIBLE) {
            boolean foundCheckId = false;
            int count = _rg_serverAddr.getChildCount();
            for (int i = 0; i < count; i++) {
                RadioButton button = (RadioButton) _rg_serverAddr.getChildAt(i);
                if (TextUtils.equals(button.getText(), customAddr) && button.getVisibility() == View.VISIBLE) {
                    _rg_serverAddr.check(button.getId());
                    foundCheckId = true;
                    break;
                }
            }

            showCustomAddr(customAddr, !foundCheckId);

        }
    }

    /**
     * Saves the preference on each toggle. requestLogin reads the checkbox itself when deciding
     * whether to keep the password.
     */
    private static void onSavePasswordChanged(CompoundButton buttonView, boolean isChecked) {
        AppPrefs.setSavePassword(isChecked);
    }

    /**
     * Back moves the task to the background instead of finishing, so the user cannot return to a
     * screen that needs a login.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(false);
    }

    // endregion
}
