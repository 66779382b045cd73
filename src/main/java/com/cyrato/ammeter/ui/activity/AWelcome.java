/*
 * Runs the splash screen. On first launch it asks for consent to the service and privacy terms
 * before starting the SDK, and then tries a silent login with the stored user and password. A
 * successful login chains into a system-notification query, and the first notification picks the
 * poster for a flash page in a WebView. Meanwhile a countdown bar runs for timeoutMs and then
 * opens AMain. A missing account, a missing password, a non-zero login code or a disposed request
 * sends the user to ALogin instead. loginHintHelper is shared by these steps and is stopped when
 * the countdown ends, when login opens and in onStop.
 */
package com.cyrato.ammeter.ui.activity;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import io.reactivex.rxjava3.core.ObservableSource;

import com.cyrato.ammeter.AppAmmeter;
import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.User;
import com.cyrato.ammeter.modle2.SysNoti;
import com.cyrato.ammeter.ui.activity.user.ALogin;

import api.AmmeterApi;
import api.ApiResult;

import app.ammeter.util.TtLockSettings;
import app.ammeter.util.UserSession;
import app.helpers.AgreementLinker;
import app.ui.TopBarActivity;
import app.util.ActivityNavigator;

import account.AccountInfo;

import java.util.List;

import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.view.CountdownProgressBar;
import rose.android.jlib.widget.dialog.DialogHelper;

import login.LoginHintHelper;

@SuppressLint("DefaultLocale")
public class AWelcome extends TopBarActivity {

    @BindView(R.id._l_page)
    FrameLayout _l_page;
    @BindView(R.id._cpb_)
    CountdownProgressBar _cpb_;
    /**
     * Shows the flash page; onCreate sets its settings and both clients.
     */
    @BindView(R.id._wv_custom)
    WebView _wv_custom;
    /**
     * Hidden once the flash page reaches progress 100, so it stays visible until the page has
     * fully loaded.
     */
    @BindView(R.id._l_default)
    FrameLayout _l_default;
    @BindView(R.id._tv_loginHint)
    TextView _tv_loginHint;

    /**
     * Length of the flash-screen countdown: 8000 ms, after which countdownListener.onFinish opens
     * the main screen.
     */
    private final long timeoutMs = 8000;

    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Log4Android.i(this, String.format("%s, progress : %d", view.getOriginalUrl(), newProgress));
            // Only full progress hides the default layer; a page that never completes leaves it
            // showing until the countdown moves on.
            if (newProgress == 100) {
                hideDefaultLayer();
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Returning false leaves console messages to the WebView's default handling.
            return false;
        }
    };

    private final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Log4Android.w(this, String.format("override: %s", request.getUrl()));
            }
            // Each navigation is reloaded inside this same WebView, and returning true keeps it
            // from leaving the app. Below API 21 the request is only consumed and nothing is
            // loaded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                _wv_custom.loadUrl(request.getUrl().toString());
            }
            return true;
        }
    };

    private void hideDefaultLayer() {
        _l_default.setVisibility(View.GONE);
    }

    /**
     * Created in initAndCheckLogin just before checkLoginState, which calls start on it, so it
     * must exist before that call.
     */
    private LoginHintHelper loginHintHelper = null;

    /**
     * Set by gotoLogin and cleared in onBackPressed.
     */
    private boolean loginStarted = false;

    /**
     * An empty account name goes straight to login without starting the hint. Otherwise the hint
     * starts, and a stored user with a non-empty password is logged in again.
     */
    @SuppressLint("CheckResult")
    private void checkLoginState() {
        // UserAccount --> CurrentUser --> Login --> SysNotifications
        // UserAccount
        if (TextUtils.isEmpty(AccountInfo.getAccountName())) {
            gotoLogin();
            return;
        }

        // 开启登录提示
        loginHintHelper.start();
        // UserData
        User user = UserSession.getStoredUser();
        if (user != null && !TextUtils.isEmpty(user.getPass())) {
            // The chain keeps only responses with Code 0, swaps to the notification query, and its
            // last filter shows the flash screen. Disposing the chain at any stage opens login.
            API_REQUEST(AmmeterApi.currentInstance()
                            .login(null, user.getUserId(), user.getPass())
                            .doOnDispose(this::gotoLogin)
                            .filter(this::checkLoginResponse)
                            .flatMap(AWelcome::loadUserAfterLogin)
                            .filter(this::showFirstFlashScreen));
        } else {
            gotoLogin();
        }
    }

    /**
     * Ignores the login result and replaces the stream with the system-notification query, so the
     * flash screen waits for both requests.
     */
    private static ObservableSource<List<SysNoti>> loadUserAfterLogin(ApiResult result) throws Throwable {
        return AmmeterApi.currentInstance().querySysNotifications(null);
    }

    private void showFlashScreen(SysNoti noti) {
        _cpb_.setVisibility(View.VISIBLE);
        // Starts the timed countdown; its end or a skip click leads to countdownListener.onFinish.
        _cpb_.countdown(timeoutMs);
        // With a notification, its PosterImagePath is appended as the image query parameter of the
        // flash page; without one, the bare page loads.
        final String qurl = noti != null ? "https://flash.meter-service.example:9443/static/AppPage/flashscreen/index.html?image=" + noti.PosterImagePath : "https://flash.meter-service.example:9443/static/AppPage/flashscreen/index.html";
        _wv_custom.loadUrl(qurl);
    }

    @Override
    public void onBackPressed() {
        // Clears the flag, disposes pending requests through API_DISPOSE, opens login and finishes
        // this screen.
        loginStarted = false;
        API_DISPOSE();
        if (!loginStarted) {
            gotoLogin();
        }
        finish();
    }

    private void initAndCheckLogin() {
        // Reuses an existing helper if this runs a second time.
        if (loginHintHelper == null) {
            loginHintHelper = new LoginHintHelper(_tv_loginHint);
        }
        ((AppAmmeter) getApplication()).initSdk();
        checkLoginState();
    }

    private boolean checkLoginResponse(ApiResult result) throws Throwable {
        // A non-zero Code opens login and returns false, so the filter stops the chain before the
        // notification query. For example, Code 3 opens the login screen and nothing more follows.
        if (result.Code != 0) {
            gotoLogin();
        }

        return result.Code == 0;
    }

    private boolean showFirstFlashScreen(List result) throws Throwable {
        // An empty list still shows the flash screen, with the default page. Returning true lets
        // the value pass.
        showFlashScreen(!result.isEmpty() ? (SysNoti) result.get(0) : null);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_welcome);

        // On first launch the SDK and the login wait for the consent dialog. The dialog can't be
        // cancelled, so one of its two buttons must be chosen.
        if (TtLockSettings.isFirstLaunch()) {
            View content = getLayoutInflater().inflate(R.layout.d_service_privacy_toast, null);
            AgreementLinker.linkAgreements(this, (TextView) content.findViewById(R.id._tv_hint), getString(R.string.AM_newAccountPrivacyToast), true);
            AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(content)
                .setCancelable(false)
                .setPositiveButton(R.string.AM_agree, this::onPrivacyAgreed)
                .setNegativeButton(R.string.AM_userAppLater, AWelcome::onPrivacyDeclined)
                .create();
            DialogHelper.BtnFlat(dialog, null);
            dialog.show();
        } else {
            initAndCheckLogin();
        }

        // Child layout changes inside the page animate over 2000 ms.
        _l_page.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        _l_page.getLayoutTransition().setDuration(2000);

        _cpb_.register(countdownListener);
        _cpb_.setOnClickListener(this::onSkipClicked);

        _wv_custom.getSettings().setJavaScriptEnabled(true);
        _wv_custom.getSettings().setBlockNetworkImage(false);
        // No cache, so the flash page is fetched fresh on each launch.
        _wv_custom.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        _wv_custom.getSettings().setDomStorageEnabled(true);
        _wv_custom.getSettings().setDatabaseEnabled(true);
        _wv_custom.setWebChromeClient(chromeClient);
        _wv_custom.setWebViewClient(webViewClient);
    }

    private final CountdownProgressBar.Listener countdownListener = new CountdownProgressBar.Listener() {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // 完成进入主界面
            if (loginHintHelper != null) {
                loginHintHelper.stop();
            }
            // Opens AMain and finishes this screen; the skip click reaches the same path.
            ActivityNavigator.startActivitySimple(AWelcome.this, AMain.class);
            ActivityNavigator.finishActivity(AWelcome.this);
        }
    };

    private void onSkipClicked(View v) {
        // Stops the countdown and runs the same finish path directly.
        _cpb_.cancel();
        countdownListener.onFinish();
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (loginHintHelper != null) {
            loginHintHelper.stop();
        }
    }

    private void gotoLogin() {
        // Marks that login took over and cancels the countdown so its finish path doesn't also
        // open AMain, then stops the hint.
        loginStarted = true;
        _cpb_.cancel();
        if (loginHintHelper != null) {
            loginHintHelper.stop();
        }
        ALogin.start(this);
    }

    private void onPrivacyAgreed(DialogInterface dialog, int which) {
        // Records consent before init so the dialog doesn't show again on the next launch.
        TtLockSettings.markFirstLaunchDone();
        initAndCheckLogin();
    }

    private static void onPrivacyDeclined(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Declining ends the whole process.
        System.exit(0);
    }
}
