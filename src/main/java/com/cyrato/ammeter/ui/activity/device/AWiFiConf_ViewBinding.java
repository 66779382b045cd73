/*
 * Fills the activity's view fields by id from the given root view and links the config button to
 * _bt_config. unbind does nothing, so the fields keep their views after unbinding.
 */
package com.cyrato.ammeter.ui.activity.device;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class AWiFiConf_ViewBinding implements Unbinder {
	public AWiFiConf_ViewBinding(final AWiFiConf target, View source) {
		View view;
		target._et_ssid = Utils.b(source, R.id._et_ssid, "field '_et_ssid'", EditText.class);
		target._et_password = Utils.b(source, R.id._et_password, "field '_et_password'", EditText.class);
		// findRequiredView requires the button to be present in a_config_wifi, since both the
		// field and the click handler depend on it.
		view = Utils.findRequiredView(source, R.id._bt_config, "field '_bt_config' and method '_bt_config'");
		target._bt_config = Utils.a(view, R.id._bt_config, "field '_bt_config'", Button.class);
		// A debouncing listener ignores extra clicks that come too quickly after the first; its
		// override only calls _bt_config.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void a(View v) {
				target._bt_config();
			}
		});
		target._tv_wifiGHZ = Utils.b(source, R.id._tv_wifiGHZ, "field '_tv_wifiGHZ'", TextView.class);
		// Bound here even though onCreate hides this checkbox straight away.
		target._cb_wifiSsidHidden = Utils.b(source, R.id._cb_wifiSsidHidden, "field '_cb_wifiSsidHidden'", CheckBox.class);
	}

	/**
	 * Nothing is cleared, so the activity keeps its view references.
	 */
	@Override
	public void unbind() {
	}
}
