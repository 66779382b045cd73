/*
 * Binds a plain device row, adding the device's address to what the base meter holder shows.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.widget.TextView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.VhDeviceMeterBase;
import com.cyrato.ammeter.db2.entity.Device;

import adapter.DeviceListAdapter;
import rose.android.jlib.widget.adapterview.recyclerview.Ap2Base;

public class VhDeviceNormal extends VhDeviceMeterBase {

	@BindView(R.id._tv_address)
	TextView _tv_address;

	@Override
	public void bind(Device device, int position) {
		// The base binding runs first, then the address is written; device must be non-null, since
		// getAddr is called on it.
		super.bind(device, position);

		_tv_address.setText(device.getAddr());
	}

	/**
	 * Uses the ir_device_normal layout, which must contain _tv_address.
	 */
	public VhDeviceNormal(Ap2Base<Object> adapter) {
		super(adapter, R.layout.ir_device_normal);
	}
}
