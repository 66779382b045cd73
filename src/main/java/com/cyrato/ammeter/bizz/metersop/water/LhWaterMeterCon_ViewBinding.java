/*
 * Connects LhWaterMeterCon to its layout. The constructor turns every required id into one of the
 * holder's fields and sends clicks on six views to its onClick. It keeps those views so that
 * unbind can detach them. unbind releases both the holder's fields and the listeners; a second
 * call finds nothing to do.
 */
package com.cyrato.ammeter.bizz.metersop.water;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;


public class LhWaterMeterCon_ViewBinding implements Unbinder {
	/**
	 * Set by the constructor and nulled by unbind; null means the binding has been released.
	 */
	private LhWaterMeterCon target;

	/**
	 * The six clickable views, kept only so that unbind can remove their listeners.
	 */
	private View deviceNameView;
	private View hostConGlimpseView;
	private View hostNodeGlimpseView;
	private View meterUsageSwitchView;
	private View unitPriceAlterView;
	private View associatedMeterDelView;

	public LhWaterMeterCon_ViewBinding(final LhWaterMeterCon target, View source) {
		this.target = target;

		target._tv_deviceName = Utils.findRequiredViewAsType(source, R.id._tv_deviceName, "field '_tv_deviceName'", TextView.class);
		// _iv_deviceName is both a field and a click target. It is found once as a plain View,
		// cast for the field, and the same view gets the listener.
		View view = Utils.findRequiredView(source, R.id._iv_deviceName, "field '_iv_deviceName' and method 'onClick'");
		// castView throws, naming the field, if the view is not an ImageView.
		target._iv_deviceName = Utils.castView(view, R.id._iv_deviceName, "field '_iv_deviceName'", ImageView.class);
		deviceNameView = view;
		// The debounce ignores repeat clicks until the main thread has moved on, so one tap opens
		// one rename dialog.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// Every id below must exist in the holder's layout, or the constructor throws.
		target._tv_hostCon = Utils.findRequiredViewAsType(source, R.id._tv_hostCon, "field '_tv_hostCon'", TextView.class);
		target._tv_hostNode = Utils.findRequiredViewAsType(source, R.id._tv_hostNode, "field '_tv_hostNode'", TextView.class);
		target._tv_meterUsage = Utils.findRequiredViewAsType(source, R.id._tv_meterUsage, "field '_tv_meterUsage'", TextView.class);
		target._tv_unitPrice = Utils.findRequiredViewAsType(source, R.id._tv_unitPrice, "field '_tv_unitPrice'", TextView.class);
		target._tv_reportTime = Utils.findRequiredViewAsType(source, R.id._tv_reportTime, "field '_tv_reportTime'", TextView.class);
		// The layout containers are bound as plain Views, so no type is checked.
		target._l_hostCon = Utils.findRequiredView(source, R.id._l_hostCon, "field '_l_hostCon'");
		target._l_hostNode = Utils.findRequiredView(source, R.id._l_hostNode, "field '_l_hostNode'");
		target._l_meterUsage = Utils.findRequiredView(source, R.id._l_meterUsage, "field '_l_meterUsage'");
		target._l_unitPrice = Utils.findRequiredView(source, R.id._l_unitPrice, "field '_l_unitPrice'");
		target._l_reportTime = Utils.findRequiredView(source, R.id._l_reportTime, "field '_l_reportTime'");
		target._l_associatedMeter = Utils.findRequiredView(source, R.id._l_associatedMeter, "field '_l_associatedMeter'");
		target._tv_associatedMeter = Utils.findRequiredViewAsType(source, R.id._tv_associatedMeter, "field '_tv_associatedMeter'", TextView.class);
		target._l_payMode = Utils.findRequiredView(source, R.id._l_payMode, "field '_l_payMode'");
		target._tv_payMode = Utils.findRequiredViewAsType(source, R.id._tv_payMode, "field '_tv_payMode'", TextView.class);

		// Click-only views get no field on the holder; only this binding keeps them.
		View _tv_hostConGlimpse = Utils.findRequiredView(source, R.id._tv_hostConGlimpse, "method 'onClick'");
		hostConGlimpseView = _tv_hostConGlimpse;
		_tv_hostConGlimpse.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		View _tv_hostNodeGlimpse = Utils.findRequiredView(source, R.id._tv_hostNodeGlimpse, "method 'onClick'");
		hostNodeGlimpseView = _tv_hostNodeGlimpse;
		_tv_hostNodeGlimpse.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		// Usage changes go through the same onClick, which checks ownership itself.
		View _tv_meterUsageSwitch = Utils.findRequiredView(source, R.id._tv_meterUsageSwitch, "method 'onClick'");
		meterUsageSwitchView = _tv_meterUsageSwitch;
		_tv_meterUsageSwitch.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		// The price action also goes to onClick, which hands it to the host page.
		View _tv_unitPriceAlter = Utils.findRequiredView(source, R.id._tv_unitPriceAlter, "method 'onClick'");
		unitPriceAlterView = _tv_unitPriceAlter;
		_tv_unitPriceAlter.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		// The local view variable is reused for the last click target, and associatedMeterDelView
		// keeps it for unbind.
		view = Utils.findRequiredView(source, R.id._tv_associatedMeterDel, "method 'onClick'");
		associatedMeterDelView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		LhWaterMeterCon target = this.target;
		if (null != target) {
			// Nulled first, so a repeated unbind finds null and skips everything.
			this.target = null;

			// Clearing the holder's fields removes its references to the views.
			target._tv_deviceName = null;
			target._iv_deviceName = null;
			target._tv_hostCon = null;
			target._tv_hostNode = null;
			target._tv_meterUsage = null;
			target._tv_unitPrice = null;
			target._tv_reportTime = null;
			target._l_hostCon = null;
			target._l_hostNode = null;
			target._l_meterUsage = null;
			target._l_unitPrice = null;
			target._l_reportTime = null;
			target._l_associatedMeter = null;
			target._tv_associatedMeter = null;
			target._l_payMode = null;
			target._tv_payMode = null;

			// Each listener captures the holder, so removing it ends the view's link back to the
			// holder.
			deviceNameView.setOnClickListener(null);
			deviceNameView = null;
			hostConGlimpseView.setOnClickListener(null);
			hostConGlimpseView = null;
			hostNodeGlimpseView.setOnClickListener(null);
			hostNodeGlimpseView = null;
			meterUsageSwitchView.setOnClickListener(null);
			meterUsageSwitchView = null;
			unitPriceAlterView.setOnClickListener(null);
			unitPriceAlterView = null;
			associatedMeterDelView.setOnClickListener(null);
			associatedMeterDelView = null;
		}
	}
}
