/*
 * Connects FCollectorDetail to its layout. The constructor looks up each required view by id,
 * stores it in the fragment's fields and sends clicks on four views to the fragment's onClick.
 * Those four views are kept in fields so that unbind can remove their listeners and drop the
 * references in both directions.
 */
package com.cyrato.ammeter.bizz.metersop.collector;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;


public class FCollectorDetail_ViewBinding implements Unbinder {
	/**
	 * Cleared by unbind; a null value means the binding has already been released.
	 */
	private FCollectorDetail target;

	private View hostConGlimpseView;
	private View hostNodeGlimpseView;
	private View deviceNameView;
	private View tempRefreshView;

	public FCollectorDetail_ViewBinding(final FCollectorDetail target, View source) {
		this.target = target;

		// findRequiredViewAsType throws, naming the field, if the id is missing or the view has
		// the wrong type, so the layout must contain every id bound here.
		target._tv_deviceName = Utils.findRequiredViewAsType(source, R.id._tv_deviceName, "field '_tv_deviceName'", TextView.class);
		target._tv_houseState = Utils.findRequiredViewAsType(source, R.id._tv_houseState, "field '_tv_houseState'", TextView.class);
		target._l_hostCon = Utils.findRequiredViewAsType(source, R.id._l_hostCon, "field '_l_hostCon'", LinearLayout.class);
		target._tv_hostCon = Utils.findRequiredViewAsType(source, R.id._tv_hostCon, "field '_tv_hostCon'", TextView.class);
		target._l_hostNode = Utils.findRequiredViewAsType(source, R.id._l_hostNode, "field '_l_hostNode'", LinearLayout.class);
		target._tv_hostNode = Utils.findRequiredViewAsType(source, R.id._tv_hostNode, "field '_tv_hostNode'", TextView.class);
		// Bound as a plain View, so no type cast is checked.
		target._l_temp = Utils.findRequiredView(source, R.id._l_temp, "field '_l_temp'");
		target._tv_temp = Utils.findRequiredViewAsType(source, R.id._tv_temp, "field '_tv_temp'", TextView.class);

		// Click-only views get no field on the fragment. The local is stored here only so that
		// unbind can remove its listener.
		View _tv_hostConGlimpse = Utils.findRequiredView(source, R.id._tv_hostConGlimpse, "method 'onClick'");
		hostConGlimpseView = _tv_hostConGlimpse;
		// The debouncing listener ignores further clicks until the main thread has moved on after
		// handling one, so a quick double tap reaches onClick once.
		_tv_hostConGlimpse.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// Every bound view calls the same onClick, which tells them apart by view id.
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

		View _iv_deviceName = Utils.findRequiredView(source, R.id._iv_deviceName, "method 'onClick'");
		deviceNameView = _iv_deviceName;
		_iv_deviceName.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		View _iv_tempRefresh = Utils.findRequiredView(source, R.id._iv_tempRefresh, "method 'onClick'");
		tempRefreshView = _iv_tempRefresh;
		_iv_tempRefresh.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		FCollectorDetail target = this.target;
		// Copying target to a local and nulling the field first makes a second unbind call do
		// nothing.
		if (null != target) {
			this.target = null;

			target._tv_deviceName = null;
			target._tv_houseState = null;
			target._l_hostCon = null;
			target._tv_hostCon = null;
			target._l_hostNode = null;
			target._tv_hostNode = null;
			target._l_temp = null;
			target._tv_temp = null;

			// Each listener captures target, so removing the listeners ends the views' links back
			// to the fragment.
			hostConGlimpseView.setOnClickListener(null);
			hostConGlimpseView = null;
			hostNodeGlimpseView.setOnClickListener(null);
			hostNodeGlimpseView = null;
			deviceNameView.setOnClickListener(null);
			deviceNameView = null;
			tempRefreshView.setOnClickListener(null);
			tempRefreshView = null;
		}
	}
}
