/*
 * Device row for a selection list. It reuses the plain device layout, shows the address and a
 * check icon whose state comes from DeviceSelectAdapter, and hands clicks to that adapter.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.VhDeviceMeterBase;
import com.cyrato.ammeter.db2.entity.Device;

import adapter.DeviceSelectAdapter;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class VhDeviceSelect extends VhDeviceMeterBase {

	@BindView(R.id._tv_address)
	TextView _tv_address;

	@BindView(R.id._iv_iconNext)
	ImageView _iv_iconNext;

	/**
	 * Same layout as VhDeviceNormal; the icon is made visible once here, and bind only changes its
	 * image.
	 */
	public <Ap extends ApBase> VhDeviceSelect(Ap adapter) {
		super(adapter, R.layout.ir_device_normal);
		_iv_iconNext.setVisibility(View.VISIBLE);
	}

	@Override
	public void bind(Device device, int position) {
		super.bind(device, position);

		// The adapter must be a DeviceSelectAdapter, or this cast throws ClassCastException. Its
		// selected result picks rb_checked or rb_def on every bind, so a recycled row never keeps
		// a stale state.
		_iv_iconNext.setImageResource(((DeviceSelectAdapter) mAdapter).selected(device, position)
				? R.drawable.rb_checked : R.drawable.rb_def);
		_tv_address.setText(device.getAddr());
	}

	/**
	 * Passes the bound device and its position, leaving any selection change to the adapter's
	 * click.
	 */
	@Override
	public void onClick(View v) {
		((DeviceSelectAdapter) mAdapter).click(data, position);
	}
}
