/*
 * Binds the record WebView of FMeterChartRecordBase, throwing if the id is missing or is not a
 * WebView. unbind clears that field once and throws if called again.
 */
package com.cyrato.ammeter.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class FMeterChartRecordBase_ViewBinding implements Unbinder {
	private FMeterChartRecordBase target;

	public FMeterChartRecordBase_ViewBinding(FMeterChartRecordBase target, View source) {
		this.target = target;

		target._wv_record = Utils.findRequiredViewAsType(source, R.id._wv_record, "field '_wv_record'", WebView.class);
	}

	@Override
	public void unbind() {
		FMeterChartRecordBase target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target._wv_record = null;
	}
}
