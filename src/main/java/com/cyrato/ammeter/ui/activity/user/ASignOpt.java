/*
 * Handles the code-and-password step for three flows chosen by intent extras: registration (type
 * 0), sub-account registration under a parent (pid present) and password retrieval (type 1).
 * onCreate adapts the texts and shows either a request-code button with a 60 second countdown or
 * an image captcha. Submitting validates the input locally, then sends a register or reset
 * request. Its result handler either opens the login screen or returns RESULT_OK to the caller.
 */
package com.cyrato.ammeter.ui.activity.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.User;

import com.bumptech.glide.request.RequestOptions;

import api.AmmeterApi;
import api.ApiResult;

import app.ui.TopBarActivity;

import app.ammeter.util.UserSession;

import app.util.ActivityNavigator;

import app.image.ImageLoaders;

import account.AccountInfo;

import app.helpers.AgreementLinker;

import app.util.time.ToastHandler;

import java.util.regex.Pattern;

import rose.android.jlib.kit.async.Delayer;
import rose.android.jlib.kit.view.ViewKit;
import rose.android.jlib.widget.dialog.DialogPool;

public class ASignOpt extends TopBarActivity {

	@BindView(R.id._tv_captchaHint)		TextView _tv_captchaHint;
	@BindView(R.id._et_captcha)			EditText _et_captcha;
	@BindView(R.id._et_password)		EditText _et_password;
	@BindView(R.id._et_email)			EditText _et_email;
	@BindView(R.id._bt_getCaptcha)		Button _bt_getCaptcha;
	@BindView(R.id._iv_captcha)			ImageView _iv_captcha;
	@BindView(R.id._cb_acknowledge4Register)		CheckBox _cb_acknowledge4Register;
	@BindView(R.id._bt_submit) 			Button _bt_submit;

	/**
	 * Accepts 6 to 18 ASCII letters and digits, with at least one lowercase letter, one uppercase
	 * letter and one digit. For example, "Abc123" passes, but "abc123" (no uppercase), "Abc12"
	 * (five characters) and "Abc_123" (underscore) fail.
	 */
	public static final Pattern passwordPattern = Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])[a-zA-Z0-9]{6,18}$");

	/**
	 * Read from the intent in onCreate, with pid giving parentId and vid giving captchaId, and
	 * reused by every request below. A non-empty parentId means a sub-account is being registered.
	 */
	private String phone, parentId, captchaId;
	
	/** 0-注册	1-忘记密码 */
	private int type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_sign_opt);
		
		phone = getIntent().getStringExtra("phone");
		type = getIntent().getIntExtra("type", 0);
		parentId = getIntent().getStringExtra("pid");

		// A pid takes precedence over type here. A type other than 0 or 1 without a pid matches no
		// branch and keeps the layout's own texts.
		if (!TextUtils.isEmpty(parentId)) {
			_tv_captchaHint.setVisibility(View.INVISIBLE);
			topBar.title(R.string.AM_registerSubAccount);
			_et_password.setHint(R.string.AM_passwordInputHint);
			_bt_submit.setText(R.string.AM_registerNow);
			showAgreementText();
		} else if (type == 0) {
			_tv_captchaHint.setVisibility(View.INVISIBLE);
			topBar.title(R.string.AM_register);
			_et_password.setHint(R.string.AM_passwordInputHint);
			_bt_submit.setText(R.string.AM_registerNow);
			showAgreementText();
		} else if (type == 1) {
			_tv_captchaHint.setText(String.format("%1$s    %2$s", getString(R.string.AM_captchaSentToast), phone));
			topBar.title(R.string.AM_passwordRetrieve);
			_et_password.setHint(R.string.AM_newPasswordInputHint);
			_bt_submit.setText(R.string.AM_passwordRetrieve);
		}

		captchaId = getIntent().getStringExtra("vid");
		// Only type 0 with a vid extra uses the image captcha. Every other case starts the
		// countdown at once.
		if (type != 0 || TextUtils.isEmpty(captchaId)) {
			_bt_getCaptcha.setVisibility(View.VISIBLE);
			_iv_captcha.setVisibility(View.GONE);
			startCaptchaCountdown();
		} else {
			_bt_getCaptcha.setVisibility(View.GONE);
			_iv_captcha.setVisibility(View.VISIBLE);
			_iv_captcha();
		}
	}

	private void showAgreementText() {
		_cb_acknowledge4Register.setVisibility(View.VISIBLE);
		String agreement = String.format("%s %s 丶 %s ", getString(R.string.AM_agree), getString(R.string.AM_privacyPolicy), getString(R.string.AM_registrationAgreement));
		AgreementLinker.linkAgreements(this, _cb_acknowledge4Register, agreement);
	}

	/** 60 秒倒计时，结束后才可重新获取验证码 */
	private void startCaptchaCountdown() {
		Delayer.obtain().tick(60, new Delayer.TickCallback() {
			@SuppressLint("DefaultLocale")
			@Override
			public void onTick(int tick) {
				// Tick 45, for example, shows "45s" on a disabled button.
				_bt_getCaptcha.setClickable(false);
				_bt_getCaptcha.setText(String.format("%1$ds", tick));
			}

			@Override
			public void onTimeUp() {
				_bt_getCaptcha.setText(R.string.AM_captchaReacquire);
				_bt_getCaptcha.setClickable(true);
			}
		});
	}

	@OnClick(R.id._bt_getCaptcha)
	public void _bt_getCaptcha() {
		// The countdown restarts from handleCaptchaResponse in the filter, which always returns
		// true, once the request delivers a result. The captcha field is cleared at once.
		API_REQUEST(AmmeterApi.currentInstance().getForgetPassCode(this, phone, phone)
				.filter(value -> handleCaptchaResponse(value)));
		_et_captcha.setText(null);
	}

	private boolean handleCaptchaResponse(ApiResult value) throws Throwable {
		startCaptchaCountdown();
		return true;
	}

	@OnClick(R.id._bt_submit)
	public void _bt_submit() {
		String password = _et_password.getText().toString();
		String captcha = _et_captcha.getText().toString();

		// The checks run in this order: captcha present, password present, password format. The
		// first failure shows its message and returns before any request is sent.
		if (TextUtils.isEmpty(captcha)) {
			ToastHandler.getInstance().showResourceToast(R.string.AM_captchaEmptyHint);
			return;
		}
		if (TextUtils.isEmpty(password)) {
			ToastHandler.getInstance().showResourceToast(R.string.AM_passwordEmptyHint);
			return;
		}
		if (!passwordPattern.matcher(password).matches()) {
			DialogPool.Toast(this, R.string.AM_passFormatHint);
			return;
		}

		// 注册
		if (type == 0 || !TextUtils.isEmpty(parentId)) {
			// 勾选用户协议
			if (_cb_acknowledge4Register.getVisibility() == View.VISIBLE && !_cb_acknowledge4Register.isChecked()) {
				Toast.makeText(this, R.string.AM_registrationAcknowledgeHint, Toast.LENGTH_SHORT).show();
				return;
			}
			// Reached only when the agreement box is hidden or ticked. Both registration setups in
			// onCreate make the box visible, so here it must be ticked.
			registerAccount(password, captcha);
		} else if (type == 1) {
			// 忘记密码
			requestPasswordReset(password, captcha);
		}

		// The keyboard is hidden only after a request has been dispatched; a failed validation
		// returns earlier and leaves the keyboard open.
		ViewKit.hideInputMgr(_et_captcha, _et_password, _et_email);
	}

	@SuppressLint("CheckResult")
	private void registerAccount(String password, String captcha) {
		API_REQUEST(AmmeterApi.currentInstance().registerUser(this, phone, password, "", captcha, captchaId, parentId)
				.filter(value -> handleRegisterResponse(value)));
	}

	private boolean handleRegisterResponse(ApiResult value) throws Throwable {
		// Returns true only for Code 0. A top-level registration then opens the login screen,
		// while a sub-account registration reports RESULT_OK and closes.
		if (value.Code == 0) {
			// parentId为空直接注册成功
			if (TextUtils.isEmpty(parentId)) {
				User user = UserSession.getStoredUser();
				if (user != null && TextUtils.equals(phone, user.getPhone()))
					AccountInfo.save("");
				ALogin.start(this);
			} else {
				setResult(RESULT_OK);
				ActivityNavigator.finishActivity(this);
			}
		} else {
			DialogPool.Toast(this, value.Message);
		}

		return value.Code == 0;
	}

	public void requestPasswordReset(String passward, String token) {
		API_REQUEST(AmmeterApi.currentInstance().resetPassword(this, phone, passward, token)
				.filter(value -> handlePasswordResetResult(passward, value)));
	}

	private boolean handlePasswordResetResult(String password, User user) throws Throwable {
		// Signs the returned user in with the new password, then opens the login screen and
		// finishes this screen, so Back does not return to the reset form.
		UserSession.login(user, password, "");
		Toast.makeText(this, R.string.AM_passResetSuccessHint, Toast.LENGTH_SHORT).show();
		ALogin.start(this);
		finish();
		return true;
	}

	@OnClick(R.id._iv_captcha)
	public void _iv_captcha() {
		// The path is the same on every tap, so skipping the memory cache stops Glide from
		// reshowing the previous bitmap held in memory.
		RequestOptions options = new RequestOptions().skipMemoryCache(true);
		ImageLoaders.loadWithOptions(_iv_captcha, options, String.format("user/verifycode/%s", captchaId));
	}
}
