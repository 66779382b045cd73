/*
 * Assigns every view field of LhAmmeterBase from the source view by id: each TextView field
 * through Utils.b with TextView.class, and the two containers, the multi-rate block and the demand
 * block, through findRequiredView. unbind is empty, so the fields keep their references
 * afterwards.
 */
package com.cyrato.ammeter.ui.ammeter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

/**
 * 自动工厂：butterknife的一个特性：能绑定自定义类
 */
public class LhAmmeterBase_ViewBinding implements Unbinder {

	public LhAmmeterBase_ViewBinding(LhAmmeterBase base, View source) {
		base._tv_remainPower = Utils.b(source, R.id._tv_remainPower, "field '_tv_remainPower'", TextView.class);
		base._tv_updateTime = Utils.b(source, R.id._tv_updateTime, "field '_tv_updateTime'", TextView.class);
		base._tv_currentMeterNum = Utils.b(source, R.id._tv_currentMeterNum, "field '_tv_currentMeterNum'", TextView.class);

		// The containers are bound as plain View because refreshViews only toggles their
		// visibility.
		base._l_qichengElec = Utils.findRequiredView(source, R.id._l_qichengElec, "field '_l_qichengElec'");
		base._tv_tipElectric = Utils.b(source, R.id._tv_tipElectric, "field '_tv_tipElectric'", TextView.class);
		base._tv_peakElectric = Utils.b(source, R.id._tv_peakElectric, "field '_tv_peakElectric'", TextView.class);
		base._tv_valleyElectric = Utils.b(source, R.id._tv_valleyElectric, "field '_tv_valleyElectric'", TextView.class);
		base._tv_usualElectric = Utils.b(source, R.id._tv_usualElectric, "field '_tv_usualElectric'", TextView.class);
		base._tv_priceRateSeg = Utils.b(source, R.id._tv_priceRateSeg, "field '_tv_priceRateSeg'", TextView.class);

		base._l_ammeterDemand = Utils.findRequiredView(source, R.id._l_ammeterDemand, "field '_l_ammeterDemand'");
		base._tv_ammeterDemand = Utils.b(source, R.id._tv_ammeterDemand, "field '_tv_ammeterDemand'", TextView.class);
		base._tv_ammeterDemandDate = Utils.b(source, R.id._tv_ammeterDemandDate, "field '_tv_ammeterDemandDate'", TextView.class);

		// These button views only get their fields here; their click listeners come from
		// LhAmmeterAttach_ViewBinding, bound against the activity.
		base._tv_powerSwitch = Utils.b(source, R.id._tv_powerSwitch, "field '_tv_powerSwitch'", TextView.class);
		base._tv_charge = Utils.b(source, R.id._tv_charge, "field '_tv_charge'", TextView.class);
		base._tv_meterRecord = Utils.b(source, R.id._tv_meterRecord, "field '_tv_meterRecord'", TextView.class);
		base._tv_roomCheckSwitch = Utils.b(source, R.id._tv_roomCheckSwitch, "field '_tv_roomCheckSwitch'", TextView.class);
	}

	@Override
	public void unbind() {
	}
}
