/*
 * Binds the AAboutUs views. The constructor looks up each view by id in source and assigns it to
 * the matching field on the target. Utils.findRequiredViewAsType fails with an exception when an
 * id is absent or the view has another type. unbind only drops the reference to the target, and
 * the assigned fields stay set.
 */
package com.cyrato.ammeter.ui.activity.setting;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class AAboutUs_ViewBinding implements Unbinder {
	private AAboutUs target;

	public AAboutUs_ViewBinding(AAboutUs target, View source) {
		this.target = target;

		target._tv_website = Utils.findRequiredViewAsType(source, R.id._tv_website, "field '_tv_website'", TextView.class);
		target._tv_customerServerPhone = Utils.findRequiredViewAsType(source, R.id._tv_customerServerPhone, "field '_tv_customerServerPhone'", TextView.class);
		target._tv_email = Utils.findRequiredViewAsType(source, R.id._tv_email, "field '_tv_email'", TextView.class);
		target._tv_theLatestAppVersion = Utils.findRequiredViewAsType(source, R.id._tv_theLatestAppVersion, "field '_tv_theLatestAppVersion'", TextView.class);
		target._tv_appCurrentVersion = Utils.findRequiredViewAsType(source, R.id._tv_appCurrentVersion, "field '_tv_appCurrentVersion'", TextView.class);
		target._tv_privacyAndService = Utils.findRequiredViewAsType(source, R.id._tv_privacyAndService, "field '_tv_privacyAndService'", TextView.class);
		target._wv_versionUpdateLog = Utils.findRequiredViewAsType(source, R.id._wv_versionUpdateLog, "field '_wv_versionUpdateLog'", WebView.class);
	}

	@Override
	public void unbind() {
		target = null;
	}

}
