/*
 * Attaches one debouncing click listener to each of the four action views and forwards every click
 * to LhAmmeterAttach.onClick, which tells them apart by view id. findRequiredView fails if any of
 * these views is missing from source, and unbind does nothing, so the listeners stay attached.
 */
package com.cyrato.ammeter.ui.ammeter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

/**
 * 自动工厂：butterknife的一个特性：能绑定自定义类
 */
public class LhAmmeterAttach_ViewBinding implements Unbinder {

	public LhAmmeterAttach_ViewBinding(LhAmmeterAttach target, View source) {
		Utils.findRequiredView(source, R.id._tv_powerSwitch, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		Utils.findRequiredView(source, R.id._tv_roomCheckSwitch, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		Utils.findRequiredView(source, R.id._tv_charge, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		Utils.findRequiredView(source, R.id._tv_meterRecord, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind() {
	}
}
