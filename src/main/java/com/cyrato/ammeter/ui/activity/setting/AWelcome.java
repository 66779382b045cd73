/*
 * Shows the welcome screen and decides where the user goes next. On first launch a dialog that
 * cannot be cancelled asks the user to agree to the service and privacy terms; agreeing records
 * that the first launch is done and runs init, while the other button ends the process. Otherwise
 * init runs at once: it initialises the SDKs, wraps the login hint view in a typewriter animator,
 * and tries to log in again with the saved user. A successful login opens the main screen after a
 * delay. Any failure, or pressing back, opens the login screen instead.
 */
package com.cyrato.ammeter.ui.activity.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyrato.ammeter.AppAmmeter;
import com.cyrato.ammeter.R;
import com.cyrato.ammeter.api.ApiClient;
import com.cyrato.ammeter.base.BaseActivity;
import com.cyrato.ammeter.db2.entity.User;
import com.cyrato.ammeter.device.LaunchState;
import com.cyrato.ammeter.device.UserSession;
import com.cyrato.ammeter.format.PrivacyLinkKit;
import com.cyrato.ammeter.tools.widget.TypewriterAnimator;
import com.cyrato.ammeter.ui.activity.AMain;
import com.cyrato.ammeter.ui.activity.user.ALogin;

import app.session.AppSession;
import app.export.ActivityUtils;

import rose.android.jlib.kit.async.Delayer;
import rose.android.jlib.widget.dialog.DialogHelper;

public class AWelcome extends BaseActivity {

	private TypewriterAnimator loginHintHelper;

	/**
	 * Assigned by AWelcome_ViewBinding, so it must already hold the view when init builds the
	 * animator around it.
	 */
	TextView _tv_loginHint;

	/**
	 * Kept as one field instance so onBackPressed can cancel exactly this pending callback; it
	 * opens the main screen and finishes this one.
	 */
	private final Delayer.DelayCallback toMainCallback = () -> {
		ActivityUtils.startActivity(this, AMain.class);
		ActivityUtils.finishActivity(this);
	};

	private void init() {
		((AppAmmeter) getApplication()).initSdks();
		loginHintHelper = new TypewriterAnimator(_tv_loginHint);
		autoLogin();
	}

	@SuppressLint("CheckResult")
	private void autoLogin() {
		// With no stored token there is no earlier session, so the login request is skipped.
		if (TextUtils.isEmpty(AppSession.getToken())) {
			goToLogin();
		} else {
			loginHintHelper.start2();

			User user = UserSession.getSavedUser();
			// Both a saved user and a non-empty password are needed to send the login request.
			if (user == null || TextUtils.isEmpty(user.getPass())) {
				goToLogin();
				return;
			}

			API_REQUEST(ApiClient.getInstance().login(null, user.getUserId(), user.getPass())
					.c(this::goToLogin)
					.b(result -> {
						// Code 0 counts as success; the main screen opens 4000 ms later, so the
						// welcome screen stays up about four seconds.
						if (result.Code == 0) {
							Delayer.obtain().delay(toMainCallback, 4000);
						} else {
							goToLogin();
						}
						return result.Code == 0;
					}));
		}
	}

	private void goToLogin() {
		ALogin.start(this);
	}

	@Override
	public void onBackPressed() {
		API_DISPOSE();
		// Cancelling the delayed callback stops a login that already succeeded from opening the
		// main screen after the user has left.
		Delayer.obtain().cancel(toMainCallback);
		goToLogin();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_welcome);

		if (LaunchState.isFirstLaunch()) {
			View ll = getLayoutInflater().inflate(R.layout.d_service_privacy_toast, null);
			TextView viewById = ll.findViewById(R.id._tv_hint);
			PrivacyLinkKit.linkAgreements(this, viewById, getString(R.string.AM_newAccountPrivacyToast), true);
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.b(ll);
			builder.a(false);
			builder.c(R.string.AM_agree, (dialog, which) -> {
				// The launch is marked done before init, so the next start skips this dialog even
				// if init fails.
				LaunchState.markFirstLaunchDone();
				init();
			});
			builder.a(R.string.AM_userAppLater, (dialog, which) -> {
                dialog.dismiss();
                // Declining ends the whole process with status 0, not just this activity.
                System.exit(0);
			});
			AlertDialog dialog1 = builder.a();
			DialogHelper.BtnFlat(dialog1, null);
			dialog1.show();
		} else {
			init();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Each permission result runs the token and saved-user checks again, and may send another
		// login request.
		autoLogin();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// On a first launch init has not run until the user agrees, so the animator can still be
		// null here.
		if (loginHintHelper != null) {
			loginHintHelper.stop();
		}
	}
}
