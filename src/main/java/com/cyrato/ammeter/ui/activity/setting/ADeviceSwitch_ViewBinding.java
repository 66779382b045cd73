/*
 * Extends the base binder for ADeviceSwitch. After the base constructor binds the shared fields,
 * it binds the required power-supplement row as a plain View and its required input as an
 * EditText.
 */
package com.cyrato.ammeter.ui.activity.setting;

import android.view.View;
import android.widget.EditText;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.ADeviceSwitchBase_ViewBinding;

import butterknife.internal.Utils;

public class ADeviceSwitch_ViewBinding extends ADeviceSwitchBase_ViewBinding {

	private ADeviceSwitch target;

	public ADeviceSwitch_ViewBinding(final ADeviceSwitch target, View source) {
		super(target, source);

		this.target = target;

		target._l_ammeterSwitchPowerSupplement = Utils.findRequiredView(source, R.id._l_ammeterSwitchPowerSupplement,
				"field '_l_ammeterSwitchPowerSupplement'");
		target._et_ammeterSwitchPowerSupplement = Utils.findRequiredViewAsType(source, R.id._et_ammeterSwitchPowerSupplement,
				"field '_et_ammeterSwitchPowerSupplement'", EditText.class);
	}
}
