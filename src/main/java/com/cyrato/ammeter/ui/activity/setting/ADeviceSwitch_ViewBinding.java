package com.cyrato.ammeter.ui.activity.setting;

import android.view.View;
import android.widget.EditText;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.ADeviceSwitchBase_ViewBinding;

import w0.d_2;

public class ADeviceSwitch_ViewBinding extends ADeviceSwitchBase_ViewBinding {

	private ADeviceSwitch target;

	/**
	 * The base binding runs first for the shared fields. The supplement row is then bound as a
	 * plain View, and its input as an EditText.
	 */
	public ADeviceSwitch_ViewBinding(final ADeviceSwitch target, View source) {
		super(target, source);

		this.target = target;

		target._l_ammeterSwitchPowerSupplement = d_2.d(source, R.id._l_ammeterSwitchPowerSupplement,
				"field '_l_ammeterSwitchPowerSupplement'");
		target._et_ammeterSwitchPowerSupplement = d_2.e(source, R.id._et_ammeterSwitchPowerSupplement,
				"field '_et_ammeterSwitchPowerSupplement'", EditText.class);
	}
}
