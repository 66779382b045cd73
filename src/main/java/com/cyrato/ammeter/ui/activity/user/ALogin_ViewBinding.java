/*
 * Connects ALogin's fields and click handlers to views in its layout. Five fields are found and
 * type-checked in one step. The password toggle is found once and used both as a field and as a
 * click source. Four further views only pass clicks to their handler methods. unbind() clears the
 * fields and listeners and may run only once.
 */
package com.cyrato.ammeter.ui.activity.user;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

/**
 * Each listener field exists only so that unbind() can detach its listener. The registerView,
 * forgetPasswordView, loginView and clearAccountTextView views are not stored on the target.
 */
public class ALogin_ViewBinding implements Unbinder {

    private ALogin target;
    private View hideOrShowPasswordView;
    private View registerView;
    private View forgetPasswordView;
    private View loginView;
    private View clearAccountTextView;

    /**
     * Every lookup throws IllegalStateException if the id is missing or, for the typed lookups,
     * the view has the wrong class. A layout for ALogin needs all of these ids.
     */
    public ALogin_ViewBinding(ALogin target, View source) {
        this.target = target;
        // ALogin.onCreate reads these fields right after setContentView, so they must be bound by
        // then.
        target._actv_loginAccount = Utils.findRequiredViewAsType(source, R.id._actv_loginAccount, "field '_actv_loginAccount'", AutoCompleteTextView.class);
        target._et_password = Utils.findRequiredViewAsType(source, R.id._et_password, "field '_et_password'", EditText.class);
        target._cb_savePassword = Utils.findRequiredViewAsType(source, R.id._cb_savePassword, "field '_cb_savePassword'", CheckBox.class);
        target._rg_serverAddr = Utils.findRequiredViewAsType(source, R.id._rg_serverAddr, "field '_rg_serverAddr'", RadioGroup.class);
        target._rb_customAddr = Utils.findRequiredViewAsType(source, R.id._rb_customAddr, "field '_rb_customAddr'", RadioButton.class);
        // The same view is both the target's ImageView and a click source. It is looked up untyped
        // once and then cast, so there is only one lookup.
        View hideOrShowPassword = Utils.findRequiredView(source, R.id._iv_hideOrShowPassword, "field '_iv_hideOrShowPassword' and method '_iv_hideOrShowPassword'");
        target._iv_hideOrShowPassword = Utils.castView(hideOrShowPassword, R.id._iv_hideOrShowPassword, "field '_iv_hideOrShowPassword'", ImageView.class);
        hideOrShowPasswordView = hideOrShowPassword;
        // The debouncing listener drops a repeat tap that arrives before the first is handled, so
        // one quick double tap toggles visibility only once.
        hideOrShowPasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target._iv_hideOrShowPassword();
            }
        });
        registerView = Utils.findRequiredView(source, R.id._tv_register, "method '_tv_register'");
        registerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target._tv_register();
            }
        });
        forgetPasswordView = Utils.findRequiredView(source, R.id._tv_forgetPassword, "method '_tv_forgetPassword'");
        forgetPasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target._tv_forgetPassword();
            }
        });
        // The login button goes through the same debouncing, which keeps a double tap from
        // starting two login requests.
        loginView = Utils.findRequiredView(source, R.id._bt_login, "method '_bt_login'");
        loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target._bt_login();
            }
        });
        clearAccountTextView = Utils.findRequiredView(source, R.id._iv_clearAccountText, "method '_iv_clearAccountText'");
        clearAccountTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target._iv_clearAccountText();
            }
        });
    }

    @Override
    public void unbind() {
        ALogin target = this.target;
        // A second call throws before touching any listener field, because those fields are
        // already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._actv_loginAccount = null;
        target._et_password = null;
        target._cb_savePassword = null;
        target._rg_serverAddr = null;
        target._rb_customAddr = null;
        target._iv_hideOrShowPassword = null;

        // Removing listeners drops each view's reference to the anonymous listener, and through it
        // to the activity.
        hideOrShowPasswordView.setOnClickListener(null);
        hideOrShowPasswordView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        clearAccountTextView.setOnClickListener(null);
        clearAccountTextView = null;
    }

}
