/*
 * Shows the about screen: the installed version, tappable contact links, the agreement links, a
 * web page of version history and the latest published version. onCreate registers a weakly held
 * listener with AppUpdater and asks it to check for updates. When a VersionDTO arrives,
 * onVersionLoaded compares it with the installed version name and shows either an up-to-date
 * message or the new version as a download link. setLinkText is shared by the contact fields and
 * the version field.
 */
package com.cyrato.ammeter.ui.activity.setting;

import android.os.Bundle;

import java.lang.ref.WeakReference;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.ui.TopBarActivity;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.VersionDTO;

import app.helpers.AgreementLinker;
import app.helpers.TextViewHelper;

import rose.android.jlib.kit.AppInfo;

import app.update.AppUpdater;

import http.HostResolver;

public class AAboutUs extends TopBarActivity {

	@BindView(R.id._tv_appCurrentVersion) TextView _tv_appCurrentVersion;
	@BindView(R.id._tv_theLatestAppVersion) TextView _tv_theLatestAppVersion;
	@BindView(R.id._wv_versionUpdateLog) WebView _wv_versionUpdateLog;

	@BindView(R.id._tv_customerServerPhone) TextView _tv_customerServerPhone;
	@BindView(R.id._tv_website) TextView _tv_website;
	@BindView(R.id._tv_email) TextView _tv_email;
	@BindView(R.id._tv_privacyAndService) TextView _tv_privacyAndService;

	private final String versionLogUrl = "http://update-server.example:9001/static/AppPage/android_version_update_log.html";

	/**
	 * This field initializer runs at construction, so the listener exists before onCreate
	 * registers it. It reaches the Activity only through a WeakReference and skips callbacks once
	 * the Activity is collected or destroyed.
	 */
	private AppUpdater.UpdateListener versionListener = weakListener(this);

	private static AppUpdater.UpdateListener weakListener(AAboutUs activity) {
		WeakReference<AAboutUs> ref = new WeakReference<>(activity);
		return dto -> {
			AAboutUs a = ref.get();
			if (a != null && !a.isDestroyed()) a.onVersionLoaded(dto);
		};
	}

	/**
	 * Covers the whole of href with the given span plus a blue colour span. LinkMovementMethod
	 * makes a URLSpan respond to taps. The span decides where a tap goes; href is only the visible
	 * text.
	 */
	private void setLinkText(TextView tv, Object span, String href) {
		SpannableString s = new SpannableString(href);
		s.setSpan(span, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextBlue1)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(s);
		tv.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private void onVersionLoaded(VersionDTO dto) {
		TextViewHelper.setRedDotIndicator(_tv_theLatestAppVersion);
		String currVersion = AppInfo.getVersionName(this);
		// This is an exact string comparison: any difference, older or newer, shows dto.AndroidVer
		// as a link to dto.AndroidUrl.
		if (currVersion.compareTo(dto.AndroidVer) == 0) {
			_tv_theLatestAppVersion.setText(R.string.AM_appVersionAlreadyTheLatest);
		} else {
			setLinkText(_tv_theLatestAppVersion, new URLSpan(dto.AndroidUrl), dto.AndroidVer);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_about_us);

		_tv_appCurrentVersion.setText(String.format("%1$s", AppInfo.getVersionName(this)));

		String href = _tv_email.getText().toString();
		setLinkText(_tv_email, new URLSpan("mailto:" + href), href);

		href = _tv_customerServerPhone.getText().toString();
		setLinkText(_tv_customerServerPhone, new URLSpan("tel:" + href), href);

		href = _tv_website.getText().toString();
		// The link target is fixed; the visible text is whatever the layout holds.
		setLinkText(_tv_website, new URLSpan("http://www.vendor-site.example/"), href);

		AppUpdater.getInstance().addListener(versionListener);
		AppUpdater.getInstance().checkForUpdate(this, true);

		String privacy = String.format("%s | %s", getString(R.string.AM_serviceAgreement), getString(R.string.AM_privacyPolicy));
		AgreementLinker.linkAgreements(this, _tv_privacyAndService, privacy);

		// 系统更新记录
		_wv_versionUpdateLog.getSettings().setJavaScriptEnabled(true);
		_wv_versionUpdateLog.getSettings().setBlockNetworkImage(false);
		_wv_versionUpdateLog.loadUrl(HostResolver.page(versionLogUrl));
		// Returning true after loading the URL in the same view keeps navigation inside this
		// WebView instead of handing it to another app.
		_wv_versionUpdateLog.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}
}
