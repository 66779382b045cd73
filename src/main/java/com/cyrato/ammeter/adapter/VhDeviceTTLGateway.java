/*
 * Row holder for a TTL gateway. It reuses the plain device layout with the address line hidden and
 * prefixes the title with the gateway type label.
 */
package com.cyrato.ammeter.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Device;

import adapter.DeviceListAdapter;
import rose.android.jlib.widget.adapterview.recyclerview.Ap2Base;

public class VhDeviceTTLGateway extends VhDeviceMeterBase {

	@BindView(R.id._tv_address)
	public TextView _tv_address;

	public VhDeviceTTLGateway(Ap2Base<Object> adapter) {
		super(adapter, R.layout.ir_device_normal);
		// Hidden once here; bind never shows it again.
		_tv_address.setVisibility(View.GONE);
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void bind(Device data, int iPos) {
		super.bind(data, iPos);

		// Replaces the styled title set by the base bind with plain "type/title" text, so the
		// state colouring is not kept.
		_tv_deviceName.setText(String.format("%s/%s", getString(R.string.AM_deviceTypeTTLGateway), data.Title));
	}
}
